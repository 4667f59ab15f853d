package by.synoza.pks.client.ui.app.usecase

import by.synoza.pks.client.ui.app.ClientApplication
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
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object BaseRoomUseCase {

    /**
     * Touching this object before the application's database is set throws a NullPointerException
     * during object initialisation.
     */
    private val db: AppDatabase = ClientApplication.application!!.dataBase
    
    val catalogDao: CatalogDao = db.catalogDao()
    val stopListDao: StopListDao = db.productDao()

    private val sectionDao: SectionDao = db.sectionDao()
    private val documentDao: SkoDocumentsDao = db.documentDao()
    private var cashBoxInfo: CashboxInfo? = ClientApplication.application?.cashboxInfo
    var cashBoxConfig: CashBoxConfig? = null
    private val sectionsMutex = Mutex()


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
            catalogDao.getCatalogId(number)
        }
    }

    /**
     * Fire-and-forget: the caller is not told when the delete finishes, so a read made right after
     * may still see old rows.
     */
    fun deleteAllCatalog() {
        CoroutineScope(Dispatchers.IO).launch {
            catalogDao.deleteAll()
        }
    }



    fun getAllSkoDocuments(callBackDoc: CallBackDoc) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val list = documentDao.getAllDocuments()
                // The callback always runs on the main thread, with whatever list the DAO
                // returned.
                withContext(Dispatchers.Main) {
                    callBackDoc.onResponse(list)
                }
            }
        }
    }

    suspend fun getDocument(docNumber: String): Document? {
        var document: Document? = null
        return CoroutineScope(Dispatchers.IO).async {
            // The lookup is by SKO_KEY_ID, not docNumber. docNumber only picks the first stored
            // document whose number matches, and the result is null when the row or a match is
            // missing.
            document = documentDao.getDocument(SkoProperties.SKO_KEY_ID)
                ?.documents
                ?.firstOrNull { it.number == docNumber }
            document
        }.await()
    }

    suspend fun getSkoDocuments(id: String): SkoDocuments? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            documentDao.getDocument(id)
        }
    }

    suspend fun updateSaleDocAfterRollback(document: Document) = suspendCoroutine<Boolean> {
        CoroutineScope(Dispatchers.IO).launch {
            // Stores a one-item list under SKO_KEY_ID, so whatever setDocument last stored under
            // that key, cheque form included, is no longer in that row.
            documentDao.setDocument(SkoDocuments(SkoProperties.SKO_KEY_ID, listOf(document)))
            it.resumeWith(Result.success(true))
        }
    }


    suspend fun getSaveDocuments() = suspendCoroutine<List<Document>> {
        CoroutineScope(Dispatchers.IO).launch {
            cashBoxInfo = ClientApplication.application?.cashboxInfo
            // A missing SKO_KEY_ID row yields an empty list, not null. cashBoxInfo is refreshed
            // first because the value read at object creation may have been null.
            val documents = documentDao.getDocument(SkoProperties.SKO_KEY_ID)?.documents ?: emptyList()
            it.resumeWith(Result.success(documents))
        }
    }


    fun setListCatalog(list: List<Catalog>) {
        CoroutineScope(Dispatchers.IO).launch {
            catalogDao.setListCatalog(list)
        }
    }

    suspend fun getProductList(): ProductsStopList? {
        return withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            stopListDao.getAllProductsStopList()
        }
    }

    fun setDocument(doc: ChequeDocument) {
        CoroutineScope(Dispatchers.IO).launch {
            val documentList = listOf(doc.toSaleDocumentSerialized())
            val chequeDocument = doc.toChequeDocumentSerialized()
            // The sale form and the cheque form of one cheque are stored together under
            // SKO_KEY_ID, sale first. Each call stores a new two-item list under that key.
            documentDao.setDocument(
                SkoDocuments(
                    SkoProperties.SKO_KEY_ID,
                    documentList.plus(chequeDocument)
                )
            )
        }
    }


    /**
     * Helper function to mark a state for SKO tape and save it to documentDao
     */
    fun setStateForSko() {
        CoroutineScope(Dispatchers.IO).launch {
            documentDao.setDocument(
                SkoDocuments(
                    SKO_KEY_FOR_CONTROL_TAPE,
                    listOf(Document(number = "-", object_id = "-", doc_type = SKO_KEY_FOR_CONTROL_TAPE.toDocType(), user = "-"))
                )
            )
        }
    }

    /**
     * Helper function to check if the state for the SKO tape is control tape
     */
    suspend fun isStateForSkoIsControlTape() = suspendCoroutine<Boolean> {
        CoroutineScope(Dispatchers.IO).launch {
            val controlTape = documentDao.getDocument(SKO_KEY_FOR_CONTROL_TAPE)
            // True when any row exists under SKO_KEY_FOR_CONTROL_TAPE, whatever its contents.
            it.resumeWith(Result.success(controlTape != null))
        }
    }
    /**
     * Helper function to mark a state for EX report and save it to documentDao
     */
    fun installShiftForSko(numberShift: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            documentDao.setDocument(
                SkoDocuments(
                    SKO_KEY_FOR_EX_REPORT,
                    listOf(Document(number = numberShift.toString(), object_id = "-", doc_type = SKO_KEY_FOR_EX_REPORT.toDocType(), user = "-"))
                )
            )
        }
    }

    /**
     * Helper function to check if the state for EX report is SKO EX report exists
     */
    suspend fun isStateForSkoIsExReport() = suspendCoroutine<Boolean> {
        CoroutineScope(Dispatchers.IO).launch {
            val document = documentDao.getDocument(SKO_KEY_FOR_EX_REPORT)
            it.resumeWith(Result.success(document != null))
        }
    }

    /**
     * Deletes all stored documents and reports completion
     */
    suspend fun deleteDocumentsForOpenShift() = suspendCancellableCoroutine<Boolean> {
        CoroutineScope(Dispatchers.IO).launch {
            // deleteAll clears every key, including the control-tape and EX-report markers, so
            // both state checks return false afterwards.
            documentDao.deleteAll()
            withContext(Dispatchers.Main) {
                // The caller resumes after deleteAll has finished. The resume is made from the
                // main dispatcher.
                it.resume(true)
            }
        }
    }

    fun clearDoc() {
        CoroutineScope(Dispatchers.IO).launch {
            documentDao.deleteAll()
        }
    }

    // Section reads are serialized through the same mutex as section writes
    suspend fun getListSectionsDb(): List<SectionValue>? {
        // The lock is held across the whole IO read, so a read waits for any setListSectionsDb
        // write that already holds the mutex and sees its full list.
        return sectionsMutex.withLock {
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                sectionDao.getListSection()
            }
        }
    }

    fun setListSectionsDb(list: List<SectionValue>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Taking the lock inside the launched coroutine means the caller returns before the
            // write starts. A getListSectionsDb call made right after may run before this write.
            sectionsMutex.withLock {
                sectionDao.setListSection(list)
            }
        }
    }

    /**
     * Writes the same table as setListSectionsDb but without taking sectionsMutex, so this write
     * is not ordered against getListSectionsDb or setListSectionsDb.
     */
    fun updateListSectionsDb(list: List<SectionValue>) {
        CoroutineScope(Dispatchers.IO).launch {
            sectionDao.setListSection(list)
        }
    }
}
