/*
 * Gives the UI suspend and fire-and-forget access to the local catalog table, plus a fetch of the
 * catalog from the cashbox service. Writes launch on the IO dispatcher without waiting. Reads
 * switch to IO and return what the DAO returns. The remote fetch turns an Rx request into a
 * suspend call and converts the response. It inserts the list when the table is empty and updates
 * it otherwise, then resumes with a success flag, an error message and the list.
 */
package by.synoza.pks.client.ui.app

import android.util.Base64

import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.storage.model.catalog.AppDatabase
import by.synoza.pks.storage.model.catalog.db.Catalog
import by.synoza.pks.storage.model.catalog.db.CatalogDao
import by.synoza.pks.storage.model.convertor.ConvertForDto

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CatalogUseCase {

    /**
     * Resolved on first use of the object, so the application instance must already be set or this
     * throws.
     */
    private val db: AppDatabase = ClientApplication.application!!.dataBase
    private val catalogDao: CatalogDao = db.catalogDao()

    /**
     * Returns before the insert runs, so a read made right after may not see the new rows.
     */
    fun setListCatalog(list: List<Catalog>) {
        CoroutineScope(IO).launch {
            catalogDao.insertList(list)
        }
    }

    fun updateListCatalog(list: List<Catalog>) {
        CoroutineScope(IO).launch {
            catalogDao.updateList(list)
        }
    }

    suspend fun getCatalog(id: Long): Catalog? {
        return withContext(CoroutineScope(IO).coroutineContext) {
            catalogDao.getById(id)
        }
    }

    suspend fun getCatalogName(name: String): List<Catalog> {
        return withContext(CoroutineScope(IO).coroutineContext) {
            // The name is wrapped in % on both sides, e.g. "milk" becomes "%milk%".
            catalogDao.getCatalogName("%$name%")
        }
    }

    suspend fun getCatalogNumber(number: String): List<Catalog> {
        return withContext(CoroutineScope(IO).coroutineContext) {
            // The number is passed unchanged, unlike name and price.
            catalogDao.getCatalogNumber(number)
        }
    }

    suspend fun getCatalogPrice(price: String): List<Catalog> {
        return withContext(CoroutineScope(IO).coroutineContext) {
            catalogDao.getCatalogPrice("%$price%")
        }
    }

    suspend fun getListCatalogDb(): List<Catalog> {
        return withContext(CoroutineScope(IO).coroutineContext) {
            catalogDao.allCatalog()
        }
    }

    suspend fun getListCatalogRepositories(): Pair<Boolean, Pair<String?, List<Catalog>>> {
        return suspendCoroutine { continuation ->
            // the cashbox certificate is sent as Base64 without line breaks
            CashBoxService.getCatalog(
                Base64.encodeToString(
                    ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue?.certificate,
                    Base64.DEFAULT
                ).replace(Regex("\\n"), "")
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        CoroutineScope(IO).launch {
                            val catalogList = ConvertForDto.convertCatalogList(response)
                            // The empty check picks insert for a first load and update for later
                            // loads.
                            if (isEmptyDb()) {
                                setListCatalog(catalogList)
                            } else {
                                updateListCatalog(catalogList)
                            }
                            // Success carries an empty message, and the write launched above may
                            // still be running when this resumes.
                            continuation.resume(Pair(true, Pair("", catalogList)))
                        }
                    }, {
                        // On failure nothing is written, and the caller gets the throwable's
                        // message with an empty list.
                        continuation.resume(Pair(false, Pair(it.localizedMessage, arrayListOf())))
                    })
        }
    }

    suspend fun isEmptyDb(): Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(IO).launch {
                // Loads every row only to test whether any exist.
                continuation.resume(catalogDao.allCatalog().isEmpty())
            }
        }
    }
}
