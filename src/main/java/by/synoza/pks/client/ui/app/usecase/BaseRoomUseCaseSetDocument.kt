/*
 * Serialises a cheque document to JSON and appends it to the stored document group for the current
 * cash box device ID, then rewrites the whole document table. The device ID comes from the shared
 * cashBoxInfo, cached on first use. When no group matches, a new one is created holding just this
 * document. Any exception is logged rather than thrown.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments
import timber.log.Timber

internal suspend fun setDocument(doc: ChequeDocument) {
    try {
        val jsonObj = ConvertUtils.convertObjToString(doc)
        val document = Document(
            documentId = doc.documentId,
            numberDocument = doc.documentNumber.toString(),
            type = doc.documentType.toString(),
            infoDoc = jsonObj,
            documentUid = doc.documentId,
        )

        // Fills the shared cashBoxInfo from the application's cashbox adapter on first use. If
        // that is unavailable it stays null and an empty device ID is used.
        if (cashBoxInfo == null) {
            cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
        }
        val numberSko = if (cashBoxInfo != null) cashBoxInfo!!.deviceID else ""
        // With an open shift, the current X-report number is stored in a newly created group;
        // otherwise 0 is stored.
        val xReportNumber = if (CashBoxUtils.isOpenShiftCashBox()) {
            CashBoxUtils.getXReport()?.number!!
        } else {
            0L
        }
        val allDb = documentDao.getAllSkoDocuments()
        var existSko = false
        allDb.map {
            if (it.id_sko == numberSko) {
                val documents = it.listDocuments
                documents.add(document)
                it.listDocuments = documents
                // For a rollback, the JSON is read back as RollbackUI, and each document in the
                // group whose number equals rollbackingCheque is flagged. For example,
                // rollbackingCheque 15 marks the document numbered "15".
                if (doc.documentType == DocumentType.ROLLBACK) {
                    val obj =
                        ConvertUtils.convertStringToObj(jsonObj, RollbackUI::class.java)!!
                    // mark the cheque that this rollback refers to
                    it.listDocuments.map { checkRollback ->
                        checkRollback.numberDocument?.let { checkNumberDocument ->
                            if (checkNumberDocument == obj.rollbackingCheque.toString()) {
                                checkRollback.stateRollback = true
                            }
                        }
                    }
                }
                existSko = true

            }
        }
        if (!existSko) {
            val list = mutableListOf<Document>()
            list.add(document)
            allDb.add(
                SkoDocuments(
                    numberSko,
                    false,
                    false,
                    xReportNumber,
                    false,
                    list
                )
            )
        }
        // The table is cleared and then rewritten from the modified list in memory, rather than
        // updated row by row.
        documentDao.deleteAll()
        documentDao.setAllDocuments(allDb)
    } catch (exp: Exception) {
        Timber.e(CashBoxUtils.errorTextForToken(exp))
    }
}
