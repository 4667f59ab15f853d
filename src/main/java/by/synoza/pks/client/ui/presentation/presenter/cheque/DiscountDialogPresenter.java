/*
 * Moxy presenter for DiscountDialogView; the annotation lets Moxy inject its view state, and it
 * adds no behavior.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque;

import by.synoza.pks.client.ui.presentation.view.cheque.DiscountDialogView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class DiscountDialogPresenter extends MvpPresenter<DiscountDialogView> {}
