/*
 * Tells Moxy which CatalogFragment fields take presenters: a single field, catalogPresenter, with
 * no tag, assigned in bind.
 */
package by.synoza.pks.client.ui.ui.fragment.catalog

import by.synoza.pks.client.ui.presentation.presenter.catalog.CatalogPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CatalogFragment$$PresentersBinder` : PresenterBinder<CatalogFragment>() {

  override fun getPresenterFields(): List<PresenterField<in CatalogFragment>> {
    val binders: MutableList<PresenterField<in CatalogFragment>> = ArrayList(1)
    binders.add(CatalogPresenterBinder())
    return binders
  }

  inner class CatalogPresenterBinder : PresenterField<CatalogFragment>(
    "catalogPresenter",
    null,
    CatalogPresenter::class.java
  ) {
    override fun bind(target: CatalogFragment, presenter: MvpPresenter<*>) {
      target.catalogPresenter = presenter as CatalogPresenter
    }

    /**
     * Builds a fresh CatalogPresenter without reading anything from the fragment.
     */
    override fun providePresenter(delegateTag: CatalogFragment): MvpPresenter<*> {
      return CatalogPresenter()
    }
  }
}
