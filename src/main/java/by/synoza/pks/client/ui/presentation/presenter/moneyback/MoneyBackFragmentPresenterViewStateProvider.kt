/*
 * Gives Moxy a new MoneyBackFragmentView$$State on each getViewState call, which buffers the
 * presenter's view commands for the attached view.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback

import by.synoza.pks.client.ui.presentation.view.moneyback.`MoneyBackFragmentView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MoneyBackFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `MoneyBackFragmentView$$State`()
    }
}
