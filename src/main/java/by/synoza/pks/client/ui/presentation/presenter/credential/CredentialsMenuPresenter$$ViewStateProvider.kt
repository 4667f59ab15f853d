/*
 * Supplies Moxy with the view state for CredentialsMenuPresenter. Each getViewState call returns a
 * new CredentialsMenuView$$State instance.
 */
package by.synoza.pks.client.ui.presentation.presenter.credential

import by.synoza.pks.client.ui.presentation.view.credential.`CredentialsMenuView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CredentialsMenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CredentialsMenuView$$State`()
    }

}
