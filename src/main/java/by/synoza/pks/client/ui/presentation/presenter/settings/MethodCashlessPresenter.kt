/*
 * Declares a Moxy presenter for the cashless-method view that adds nothing to MvpPresenter.
 */
package by.synoza.pks.client.ui.presentation.presenter.settings

import by.synoza.pks.client.ui.presentation.view.settings.MethodCashlessView

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class MethodCashlessPresenter : MvpPresenter<MethodCashlessView>()
