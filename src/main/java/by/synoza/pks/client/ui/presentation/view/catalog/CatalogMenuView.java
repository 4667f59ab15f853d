/*
 * Marker view contract for the catalog menu, adding no methods to MvpView.
 */
package by.synoza.pks.client.ui.presentation.view.catalog;

import moxy.MvpView;

public interface CatalogMenuView extends MvpView {
}
