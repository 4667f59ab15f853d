/*
 * Holds no commands, because DiscountDialogView declares no methods.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import moxy.viewstate.MvpViewState;

public class DiscountDialogView$$State extends MvpViewState<DiscountDialogView> implements DiscountDialogView {
}
