/*
 * Moxy presenter for the cheque print view; it adds nothing to the MvpPresenter base.
 */
package by.synoza.pks.client.ui.presentation.presenter.print;

import by.synoza.pks.client.ui.presentation.view.print.PrintChequeView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class PrintChequePresenter extends MvpPresenter<PrintChequeView> {

}
