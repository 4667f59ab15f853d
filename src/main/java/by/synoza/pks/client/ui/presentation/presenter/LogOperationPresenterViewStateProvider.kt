/*
 * Gives Moxy a new LogOperationView$$State for the presenter, which records view commands and
 * replays them to attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter

import by.synoza.pks.client.ui.presentation.view.logoperation.`LogOperationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LogOperationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `LogOperationView$$State`()
}
