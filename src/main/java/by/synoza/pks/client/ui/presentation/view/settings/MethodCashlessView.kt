/*
 * Empty Moxy view contract for a settings screen; SkipStrategy discards commands issued while no
 * view is attached.
 */
package by.synoza.pks.client.ui.presentation.view.settings

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface MethodCashlessView : MvpView{

}
