/*
 * View contract with no methods beyond those MvpView itself declares.
 */
package by.synoza.pks.client.ui.presentation.view.moneyback;

import moxy.MvpView;

public interface MoneyBackView extends MvpView {
}
