/*
 * View contract for the deposit confirmation dialog; it declares no methods.
 */
package by.synoza.pks.client.ui.presentation.view.deposit;

import moxy.MvpView;

public interface ConfirmDepositDialogView extends MvpView {
}
