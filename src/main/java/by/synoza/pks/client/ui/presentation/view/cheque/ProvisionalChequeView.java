/*
 * Marker view contract with no methods beyond MvpView.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import moxy.MvpView;

public interface ProvisionalChequeView extends MvpView {

}
