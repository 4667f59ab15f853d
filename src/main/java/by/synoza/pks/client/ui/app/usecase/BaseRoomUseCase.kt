/*
 * Keeps the client's Room storage behind one singleton: catalog lookups, the product stop list,
 * sections, and fiscal documents grouped into one SkoDocuments record per token, keyed by the
 * device ID. Reads are suspend functions that run their DAO call on Dispatchers.IO. Many writes
 * start a new IO coroutine and return at once, so callers cannot wait for them to finish. Document
 * writes load every record, change the lists in memory, then run deleteAll and setAllDocuments.
 * The device ID comes from the cached cashBoxInfo, filled in on first use, and the flags come from
 * cashBoxConfig, which is set from outside.
 */
package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.client.ui.presentation.socket.model.CashBoxConfig
import by.synoza.pks.client.ui.ui.utils.callback.CallBackDoc
import by.synoza.pks.mobile.cashbox.CashboxInfo
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.storage.model.catalog.AppDatabase
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import by.synoza.pks.storage.model.catalog.db.catalog.CatalogDao
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments
import by.synoza.pks.storage.model.catalog.db.document.SkoDocumentsDao
import by.synoza.pks.storage.model.catalog.db.section.SectionDao
import by.synoza.pks.storage.model.catalog.db.section.SectionValue
import by.synoza.pks.storage.model.stoplist.StopListDao
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

object BaseRoomUseCase {

    /**
     * This is resolved once, when the object is first touched, and the !! means
     * ClientApplication.application must already be set by then.
     */
    private val db: AppDatabase = ClientApplication.application!!.dataBase
    
    val catalogDao: CatalogDao = db.catalogDao()
    val stopListDao: StopListDao = db.productDao()

    private val sectionDao: SectionDao = db.sectionDao()
    private val documentDao: SkoDocumentsDao = db.documentDao()
    /**
     * This is taken at initialization and may be null. Methods below fill it from the cashbox
     * adapter's operationValue only while it is null, so once it is set it is never reassigned
     * here.
     */
    private var cashBoxInfo: CashboxInfo? = ClientApplication.application?.cashboxInfo
    /**
     * This stays null until assigned from outside. While it is null, setStateForSko changes no
     * flags and installShiftForSko keeps the flags already stored.
     */
    var cashBoxConfig: CashBoxConfig? = null
    private val sectionsMutex = Mutex()
    /**
     * This guards the load-change-rewrite of the whole document table in setDocument and
     * updateSaleDocAfterRollback. The other document writers do not take it.
     */
    private val documentsMutex = Mutex()


    suspend fun getCatalogName(name: String): List<Catalog>? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            catalogDao.getCatalogName(name)
        }
    }

    suspend fun getCatalogOnlyPrice(price: String): List<Catalog>? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            catalogDao.getCatalogOnlyPrice(price)
        }
    }

    suspend fun getCatalogPrice(price: String): List<Catalog>? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            catalogDao.getCatalogPrice(price)
        }
    }

    suspend fun getCatalogNumber(number: String): List<Catalog>? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            // The number is wrapped in % on both sides, so 12 is passed as %12%. The other catalog
            // lookups pass their argument unchanged.
            catalogDao.getCatalogNumber("%$number%")
        }
    }

    fun deleteAllCatalog() {
        CoroutineScope(Dispatchers.IO).launch {
            catalogDao.deleteAll()
        }
    }



    fun getAllSkoDocuments(callBackDoc: CallBackDoc) {
        CoroutineScope(Dispatchers.Main).launch {
            // This reads the device ID from the application's cashboxInfo rather than the cached
            // field. It hands the record, which may be null, to the callback on the main thread.
            val documents = getSkoDocuments(ClientApplication.application!!.cashboxInfo!!.deviceID)
            callBackDoc.back(documents)
        }
    }

    /** The stored document of the current token with this id; throws when there is none. */
    suspend fun getDocument(docNumber: String): Document {
        var document: Document? = null
        // The loop does not stop at a match, so if several documents share the id, the last one is
        // returned.
        getSaveDocuments().forEach {
            if (it.id == docNumber) {
                document = it
            }
        }
        return document!!
    }

    suspend fun getSkoDocuments(id: String): SkoDocuments? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            documentDao.getSkoDocuments(id)
        }
    }

    /** Marks the rolled-back sale cheque: the caller passes that sale's own document. */
    suspend fun updateSaleDocAfterRollback(rollbackDocument: Document): Boolean =
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            documentsMutex.withLock {
            // The loaded documents are changed in place, and the same objects are then put back
            // into the matching token's record before the table is rewritten.
            val documents = getSaveDocuments()
            for (document in documents) {
                val numberDocument = document.numberDocument
                // Every document carrying that number is marked, not only the first one. Documents
                // with a null number never match.
                if (numberDocument != null && numberDocument == rollbackDocument.numberDocument) {
                    document.isStateRollback = true
                }
            }
            // The whole table is loaded so that other tokens' records come back after the
            // deleteAll below.
            val allSkoDocuments = documentDao.getAllSkoDocuments()
            allSkoDocuments.forEach {
                if (cashBoxInfo == null) {
                    cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
                }
                if (it.id_sko == cashBoxInfo!!.deviceID) it.listDocuments = documents.toMutableList()
            }
            // The table is emptied and then refilled with every record loaded above. Skipping the
            // reload at 118 would drop all other tokens.
            documentDao.deleteAll()
            documentDao.setAllDocuments(allSkoDocuments)
            true
            }
        }

    /** The documents stored for the current token. */
    suspend fun getSaveDocuments(): List<Document> =
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            val res = ClientApplication.application!!.cashboxInfo!!.let {
                documentDao.getSkoDocuments(it.deviceID)?.listDocuments
            }
            res ?: arrayListOf()
        }

    fun setListCatalog(list: List<Catalog>) {
        CoroutineScope(Dispatchers.IO).launch {
            catalogDao.insertList(list)
        }
    }

    suspend fun getProductList(): ProductsStopList? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            stopListDao.productStopList()
        }
    }

    /**
     * Stores a fiscal document under the current token (a rollback also marks the cheque it
     * cancels); a token seen for the first time gets its record with the shift's X-report number.
     */
    fun setDocument(doc: ChequeDocument) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This JSON becomes the stored body. For a rollback, the same string is parsed
                // again as RollbackUI to find the cancelled cheque.
                val jsonObj = ConvertUtils.convertObjToString(doc)
                val document = Document(
                    id = doc.documentId,
                    number = doc.documentNumber.toString(),
                    numberDocument = doc.documentNumber.toString(),
                    type = doc.documentType.toString(),
                    documentBody = jsonObj
                )
                if (cashBoxInfo == null) {
                    cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
                }
                // Without cashbox info, the document falls back to an empty id.
                val numberSko = if (cashBoxInfo != null) cashBoxInfo!!.deviceID else ""
                // The X-report number is used only when a new record is created, and it is 0 when
                // the shift is closed. With an open shift and no X report, the !! throws, the
                // catch below logs it, and nothing is stored.
                val xReportNumber = if (CashBoxUtils.isOpenShiftCashBox()) {
                    CashBoxUtils.getXReport()?.number!!
                } else {
                    0L
                }
                documentsMutex.withLock {
                val allDb = documentDao.getAllSkoDocuments().toMutableList()
                var existSko = false
                allDb.forEach {
                    if (it.id_sko == numberSko) {
                        // This builds a new list with the document appended at the end.
                        it.listDocuments = it.listDocuments + document
                        if (doc.documentType == DocumentType.ROLLBACK) {
                            val rollbackUI = ConvertUtils.convertStringToObj(jsonObj, RollbackUI::class.java)!!
                            it.listDocuments.forEach { checkRollback ->
                                if (checkRollback.numberDocument == rollbackUI.rollbackingCheque.toString()) {
                                    checkRollback.isStateRollback = true
                                }
                            }
                        }
                        existSko = true
                    }
                }
                if (!existSko) {
                    // A first-seen token gets both flags false, the X-report number and false in
                    // the fifth position, whereas installShiftForSko passes true there.
                    allDb.add(SkoDocuments(numberSko, false, false, xReportNumber, false, mutableListOf(document)))
                }
                documentDao.deleteAll()
                documentDao.setAllDocuments(allDb)
                }
            } catch (exp: Exception) {
                // Any failure in conversion, the X-report lookup or the database is only logged,
                // and the caller is never told.
                Timber.e(CashBoxUtils.errorTextForToken(exp))
            }
        }
    }

    /**
     * Copies the control-tape and extended-report flags of the server's config onto the token's
     * record; no record means no write.
     */
    fun setStateForSko() {
        CoroutineScope(Dispatchers.IO).launch {
            if (cashBoxInfo == null) {
                cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            val numberSko = if (cashBoxInfo != null) cashBoxInfo!!.deviceID else ""
            // When no record exists, nothing is written. When the config is null, the record is
            // written back unchanged.
            val infoTokenSko = documentDao.getSkoDocuments(numberSko)
            infoTokenSko?.let {
                cashBoxConfig?.let { cashBoxConf ->
                    it.isControlTapeEnabled = cashBoxConf.isControlTapeEnabled
                    it.isExReportsEnabled = cashBoxConf.isExReportsEnabled
                }
                documentDao.update(it)
            }
        }
    }

    suspend fun isStateForSkoIsControlTape(): Boolean =
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            if (cashBoxInfo == null) {
                cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            // Without cashbox info or without a stored record, the answer is false.
            val deviceID = cashBoxInfo?.deviceID ?: ""
            documentDao.getSkoDocuments(deviceID)?.isControlTapeEnabled ?: false
        }

    /** A new shift: the token's documents are dropped and its record starts again with this shift. */
    fun installShiftForSko(numberShift: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            if (cashBoxInfo == null) {
                cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            // Unlike the other methods, there is no empty-id fallback here, so missing cashbox
            // info throws inside the coroutine.
            val documents = documentDao.getSkoDocuments(cashBoxInfo!!.deviceID)
            // Flags from the config take priority. The stored ones have to be read now, before the
            // deletion at 244 removes the record.
            val isControlTapeEnabled = cashBoxConfig?.isControlTapeEnabled ?: documents?.isControlTapeEnabled
            val isExReportsEnabled = cashBoxConfig?.isExReportsEnabled ?: documents?.isExReportsEnabled
            // The deletion is awaited before the insert, so the fresh record cannot be removed by
            // it.
            deleteDocumentsForOpenShift()
            documentDao.setDocument(SkoDocuments(
                cashBoxInfo!!.deviceID,
                isExReportsEnabled ?: false,
                isControlTapeEnabled ?: false,
                numberShift,
                true,
                arrayListOf<Document>()))
        }
    }

    suspend fun isStateForSkoIsExReport(): Boolean =
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            if (cashBoxInfo == null) {
                cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            val deviceID = cashBoxInfo?.deviceID ?: ""
            documentDao.getSkoDocuments(deviceID)?.isExReportsEnabled ?: false
        }

    /** Drops the current token's record; true when there was one. */
    suspend fun deleteDocumentsForOpenShift() = suspendCancellableCoroutine<Boolean> { itCorutine ->
        CoroutineScope(Dispatchers.IO).launch {
            if (cashBoxInfo == null) {
                cashBoxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue
            }
            val skoGuid = if (cashBoxInfo != null) cashBoxInfo!!.deviceID else ""
            // The first matching record resumes the caller with true, and the isActive checks keep
            // it from being resumed twice. Any further matches are still deleted, and false is
            // sent only when none matched.
            documentDao.getAllSkoDocuments().forEach {
                if (skoGuid == it.id_sko) {
                    documentDao.delete(it)
                    if (itCorutine.isActive) {
                        itCorutine.resume(true)
                    }
                }
            }
            if (itCorutine.isActive) {
                itCorutine.resume(false)
            }
        }
    }

    /**
     * This empties the records of every token, not only the current one, and it takes no mutex.
     */
    fun clearDoc() {
        CoroutineScope(Dispatchers.IO).launch {
            documentDao.deleteAll()
        }
    }

    // Section reads are serialized through the same mutex as section writes
    suspend fun getListSectionsDb(): List<SectionValue>? {
        return sectionsMutex.withLock {
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                sectionDao.getAllSections()
            }
        }
    }

    fun setListSectionsDb(list: List<SectionValue>) {
        CoroutineScope(Dispatchers.IO).launch {
            sectionsMutex.withLock {
                // The new sections are inserted without the old ones being deleted first, unlike
                // updateListSectionsDb.
                sectionDao.setAllSections(list)
            }
        }
    }

    /** Replaces the stored sections. */
    fun updateListSectionsDb(list: List<SectionValue>) {
        CoroutineScope(Dispatchers.IO).launch {
            sectionsMutex.withLock {
                // The delete and the insert share one lock, so getListSectionsDb, which takes the
                // same mutex, never sees the empty state between them.
                sectionDao.delete()
                sectionDao.setAllSections(list)
            }
        }
    }
}
