/*
 * Scans every saved document and returns the last one whose id equals docNumber; it throws
 * NullPointerException when none matches.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.storage.model.catalog.db.document.Document

 internal  suspend fun getDocument(docNumber: String):Document  {
     var document: Document? = null
     BaseRoomUseCase.getSaveDocuments().forEach {
         if (it.id == docNumber) {
             document = it
         }
     }

     return document!!
}
