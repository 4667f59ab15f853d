/*
 * Empty view state, since MoneyBackView declares no methods of its own.
 */
package by.synoza.pks.client.ui.presentation.view.moneyback;

import moxy.viewstate.MvpViewState;

public class MoneyBackView$$State extends MvpViewState<MoneyBackView> implements MoneyBackView {
}
