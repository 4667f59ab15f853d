/*
 * Moxy presenter bound to MoneyBackView that adds no behaviour to what MvpPresenter already
 * provides.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback;

import by.synoza.pks.client.ui.presentation.view.moneyback.MoneyBackView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class MoneyBackPresenter extends MvpPresenter<MoneyBackView> {

}
