/*
 * Callback that the catalog adapter invokes with the entry whose row was tapped.
 */
package by.synoza.pks.client.ui.ui.fragment.catalog.adapter

import by.synoza.pks.storage.model.catalog.db.catalog.Catalog

interface ListenerCallback {
    fun invoke(catalog: Catalog)
}
