/*
 * Lets the log list report which Document row was tapped.
 */
package by.synoza.pks.client.ui.ui.fragment.logoperations.adapter

import by.synoza.pks.storage.model.catalog.db.document.Document

interface ListenerCallback {
    fun invoke(document: Document)
}
