/*
 * Empty view state, since PrintChequeView declares no methods and nothing is queued.
 */
package by.synoza.pks.client.ui.presentation.view.print;

import moxy.viewstate.MvpViewState;

public class PrintChequeView$$State extends MvpViewState<PrintChequeView> implements PrintChequeView {
}
