/*
 * Moxy view state for MethodCashlessView; with no commands declared, it adds nothing to
 * MvpViewState.
 */
package by.synoza.pks.client.ui.presentation.view.settings

import moxy.viewstate.MvpViewState

class `MethodCashlessView$$State` : MvpViewState<MethodCashlessView>(), MethodCashlessView{



}
