/*
 * Holds no commands, since ProvisionalChequeView declares no methods.
 */
package by.synoza.pks.client.ui.presentation.view.cheque;

import moxy.viewstate.MvpViewState;

public class ProvisionalChequeView$$State extends MvpViewState<ProvisionalChequeView> implements ProvisionalChequeView {
}
