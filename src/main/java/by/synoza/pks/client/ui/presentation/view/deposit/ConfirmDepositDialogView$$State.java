/*
 * Holds view state for the confirm-deposit dialog; the interface declares no methods, so nothing
 * is queued or relayed.
 */
package by.synoza.pks.client.ui.presentation.view.deposit;

import moxy.viewstate.MvpViewState;

public class ConfirmDepositDialogView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.deposit.ConfirmDepositDialogView> implements by.synoza.pks.client.ui.presentation.view.deposit.ConfirmDepositDialogView {

}
