/*
 * Holds view state for the error dialog; with no interface methods it has no commands to queue.
 */
package by.synoza.pks.client.ui.presentation.view.error;

import moxy.viewstate.MvpViewState;

public class ErrorDialogView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.error.ErrorDialogView> implements by.synoza.pks.client.ui.presentation.view.error.ErrorDialogView {

}
