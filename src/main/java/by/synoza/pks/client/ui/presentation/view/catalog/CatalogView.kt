/*
 * Declares the calls a catalog presenter makes on its screen: setting or searching lists, opening
 * or clearing a catalog, messages, progress, empty-state and download-button states.
 */
package by.synoza.pks.client.ui.presentation.view.catalog

import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import moxy.MvpView

interface CatalogView : MvpView {
    fun setData(catalogs: List<Catalog>)

    fun setStateProgressBar(state: Boolean)

    fun setMessage(text: String)

    fun setVisibleViewEmpty(state: Boolean)

    fun closeSaleFr()

    fun openCatalog(catalog: Catalog)

    fun clearCatalog()

    fun setStateEnableButtonDownload(state: Boolean)

    fun searchCatalog(catalogs: List<Catalog>)
}
