/*
 * Commands a presenter sends to the SoftPos settings screen: a message, a bank list and a progress
 * state, each delivered only once.
 */
package by.synoza.pks.client.ui.presentation.view.settings

import by.synoza.pks.storage.model.bank.BankSoftPos
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SoftPosView : MvpView{

    fun showMessage(text: String)
    fun setListBank(list: List<BankSoftPos>)
    fun setStateProgress(state: Boolean)
}
