/*
 * Holds no commands, since CatalogMenuView declares no methods to queue.
 */
package by.synoza.pks.client.ui.presentation.view.catalog;

import moxy.viewstate.MvpViewState;

public class CatalogMenuView$$State extends MvpViewState<CatalogMenuView> implements CatalogMenuView {
}
