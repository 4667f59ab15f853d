/*
 * Supplies Moxy with a new CatalogMenuView$$State, the view state object through which
 * CatalogMenuPresenter's view commands reach attached views.
 */
package by.synoza.pks.client.ui.presentation.presenter.catalog;

import by.synoza.pks.client.ui.presentation.view.catalog.CatalogMenuView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CatalogMenuPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
    return new CatalogMenuView$$State();
  }
}
