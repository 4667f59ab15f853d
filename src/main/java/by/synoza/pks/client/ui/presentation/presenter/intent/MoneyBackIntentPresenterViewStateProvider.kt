/*
 * Gives Moxy a fresh MoneyBackIntentView$$State as the view state for MoneyBackIntentPresenter,
 * which queues and replays view commands.
 */
package by.synoza.pks.client.ui.presentation.presenter.intent

import by.synoza.pks.client.ui.presentation.view.intent.`MoneyBackIntentView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoneyBackIntentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoneyBackIntentView$$State`()
    }
}
