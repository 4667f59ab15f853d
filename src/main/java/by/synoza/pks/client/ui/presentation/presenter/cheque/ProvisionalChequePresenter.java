/*
 * Moxy presenter for ProvisionalChequeView; the annotation lets Moxy inject its view state, and it
 * declares no methods of its own.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque;

import by.synoza.pks.client.ui.presentation.view.cheque.ProvisionalChequeView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class ProvisionalChequePresenter extends MvpPresenter<ProvisionalChequeView> {}
