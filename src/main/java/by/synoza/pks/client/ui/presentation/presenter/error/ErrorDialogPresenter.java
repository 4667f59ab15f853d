package by.synoza.pks.client.ui.presentation.presenter.error;

import by.synoza.pks.client.ui.presentation.view.error.ErrorDialogView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Moxy presenter with no logic; view commands go through the ErrorDialogView$$State.
 */
@InjectViewState
public class ErrorDialogPresenter extends MvpPresenter<ErrorDialogView> {

}
