/*
 * Tells Moxy to create an EditUserView$$State, which holds the commands the presenter sends to its
 * view.
 */
package by.synoza.pks.client.ui.presentation.presenter.user

import by.synoza.pks.client.ui.presentation.view.user.`EditUserView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditUserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EditUserView$$State`()
}
