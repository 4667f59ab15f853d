/*
 * Marker view contract for the discount dialog, with no methods.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import moxy.MvpView;

public interface DiscountDialogView extends MvpView {
}
