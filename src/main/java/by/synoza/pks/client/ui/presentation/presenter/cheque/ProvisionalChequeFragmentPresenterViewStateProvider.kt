/*
 * Gives Moxy a fresh ProvisionalChequeFragmentView$$State on each getViewState call, the state
 * that the presenter's viewState commands go through.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque

import by.synoza.pks.client.ui.presentation.view.cheque.`ProvisionalChequeFragmentView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProvisionalChequeFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProvisionalChequeFragmentView$$State`()
    }
}
