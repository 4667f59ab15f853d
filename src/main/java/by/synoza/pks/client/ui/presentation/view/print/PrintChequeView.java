/*
 * Marker view contract with no methods beyond what MvpView provides.
 */
package by.synoza.pks.client.ui.presentation.view.print;

import moxy.MvpView;

public interface PrintChequeView extends MvpView {
}
