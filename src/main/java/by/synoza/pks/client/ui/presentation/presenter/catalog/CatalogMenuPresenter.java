/*
 * Moxy presenter for CatalogMenuView; the annotation lets Moxy inject its view state, and it adds
 * no behavior.
 */
package by.synoza.pks.client.ui.presentation.presenter.catalog;

import by.synoza.pks.client.ui.presentation.view.catalog.CatalogMenuView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class CatalogMenuPresenter extends MvpPresenter<CatalogMenuView> {}
