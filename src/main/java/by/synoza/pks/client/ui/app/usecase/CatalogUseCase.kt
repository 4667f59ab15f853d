/*
 * Keeps a process-wide in-memory copy of the product catalog and stop list, loading them from the
 * Room database or fetching them from the cash-box service and writing fresh results back to
 * storage. Suspending methods bridge RxJava callbacks or IO-dispatcher coroutines into
 * continuations. getListCatalogDb fills listCatalog from the table once,
 * getListCatalogRepositories replaces both table and memory, and getListCatalog only returns what
 * is already cached. getStopList keeps the first stop list it reads from storage, while
 * getStopListDownLoad overwrites that value and the stored copy.
 */
package by.synoza.pks.client.ui.app.usecase

import android.annotation.SuppressLint
import android.util.Base64
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.storage.model.catalog.AppDatabase
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import by.synoza.pks.storage.model.catalog.db.catalog.CatalogDao
import by.synoza.pks.storage.model.convertor.ConvertForDto
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList
import by.synoza.pks.storage.model.stoplist.model.StopListRuleInfoData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import unnamed.StopListsUtils

object CatalogUseCase {

    private val db: AppDatabase
    private val catalogDao: CatalogDao

    var productStopList: ProductsStopList? = null

    private var listCatalog: List<Catalog> = ArrayList()

    /**
     * Runs on first access to the object, so ClientApplication.application must already be set or
     * the !! throws.
     */
    init {
        db = ClientApplication.application!!.dataBase
        catalogDao = db.catalogDao()
    }

    /**
     * Starts at true and, for every rule whose product list contains this item's id, sets the
     * result to the negation of that rule being active, so the last matching rule visited decides.
     * For example, if the item is listed under an active rule and then an inactive one, the result
     * goes false and then true. Any exception thrown while matching is logged, and the value
     * reached so far is returned.
     */
    fun checkRulesForCatalog(catalog: Catalog, productList: ProductsStopList):Boolean{
        var active = true
        try {
            productList.stopListIdsToProductsIds.forEach { ruleId ->
                ruleId.value.forEach {
                    // The item id is narrowed to Int to compare with the ids stored per rule.
                    if (it==catalog.id.toInt()){
                        val info = productList.stopListRules[ruleId.key].info
                        active = !StopListsUtils.isRuleActive(
                            StopListRuleInfoData(
                                convert(info.dateStart)!!,
                                convert(info.dateEnd),
                                info.hourStart, info.hourEnd, info.minutesStart, info.minutesEnd,
                                info.weekDays, info.name))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return active
    }

    /**
     * A year-month-day string becomes the start of that day in the device's default zone. A string
     * in any other form makes parse throw instead of returning null.
     */
    fun convert(time: String?): ZonedDateTime? {
        val localDate: LocalDate = LocalDate.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return localDate.atStartOfDay(ZoneId.systemDefault())
    }

    suspend fun getCatalog(id: Long) =
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            catalogDao.getById(id)
        }

    /**
     * Never reads the table, so this stays empty until getListCatalogDb or
     * getListCatalogRepositories has filled the cache.
     */
    suspend fun getListCatalog() = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        return@withContext listCatalog
    }

    /**
     * An empty cache counts as not loaded, so an empty table is queried again on every call.
     */
    suspend fun getListCatalogDb() = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        if (listCatalog.isNotEmpty()) {
            return@withContext listCatalog
        }
        listCatalog = catalogDao.allCatalog()
        return@withContext listCatalog
    }

    /**
     * The token is the Base64 form of the cash-box certificate. On error it resumes false with the
     * error message and an empty list.
     */
    @SuppressLint("CheckResult")
    suspend fun getListCatalogRepositories()= suspendCoroutine<Pair<Boolean, Pair<String?, List<Catalog>>>> { continuation ->
        val client = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue?.certificate
        val appToken = Base64.encodeToString(client, Base64.DEFAULT)

        // Base64.DEFAULT wraps lines, the token is sent without line breaks
        CashBoxService.getCatalog(Regex("\\n").replace(appToken, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                       CoroutineScope(Dispatchers.IO).launch {
                           val convertCatalogList = ConvertForDto.convertCatalogList(response)
                           // Awaited before the cache is assigned, so when the caller resumes, the
                           // table and listCatalog hold the same server list.
                           updateListCatalog(convertCatalogList)
                           listCatalog = convertCatalogList

                           continuation.resume(Pair(true, Pair("",convertCatalogList )))
                       }
            }, { error ->
              continuation.resume(Pair(false,Pair(error.localizedMessage, ArrayList() )))
            })
    }

    /**
     * Storage is read on every call, but the comparison and assignment happen on the main thread,
     * and a non-null productStopList is kept in place of the new read. The success flag is always
     * true.
     */
    @SuppressLint("CheckResult")
    suspend fun getStopList() = suspendCoroutine<Pair<Pair<Boolean,String>, ProductsStopList?>> { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
             val stopList = BaseRoomUseCase.getProductList()
            withContext(Dispatchers.Main){
                if (productStopList == null){
                    productStopList = stopList
                    continuation.resume(Pair(Pair(true,""),stopList))
                }else {
                    continuation.resume(Pair(Pair(true,""),productStopList))
                }
            }

        }
    }

    /**
     * Resumes false only when there is no network. A failed request still resumes true, with the
     * error message and a null list, so callers must check the list as well as the flag.
     */
    @SuppressLint("CheckResult")
    suspend fun getStopListDownLoad() = suspendCoroutine<Pair<Pair<Boolean,String?>, ProductsStopList?>> { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            if (ValidUtils.isInternetAvailable(ClientApplication.application?.applicationContext)){

                val client = ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue?.certificate
                val appToken = Base64.encodeToString(client, Base64.DEFAULT)

                // Base64.DEFAULT wraps lines, the token is sent without line breaks
                CashBoxService.getStopList(Regex("\\n").replace(appToken, ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ productsStopList ->
                        productStopList = productsStopList
                        // Not awaited, so the continuation resumes before the stored copy is
                        // replaced.
                        setProductList(productsStopList)

                        continuation.resume(Pair(Pair(true,""),productsStopList))
                    }, {
                        continuation.resume(Pair(Pair(true, it.localizedMessage),null))
                    })
            }else{
                continuation.resume(Pair(Pair(false,"отсутствует интернет"),null))
            }

        }
    }

    /**
     * Resumes false whenever the in-memory list has entries; otherwise it resumes true only when the
     * table has no first row, so a stored catalog yields false here.
     */
    suspend fun isEmptyDb() = suspendCoroutine<Boolean>{continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            if (listCatalog.isNotEmpty()) {
                continuation.resume(false)
            }else {
                val catalog = catalogDao.getFirst()
                continuation.resume(catalog == null)
            }
        }
    }


    /**
     * Delete and insert run in sequence within one coroutine, so storage is cleared before the new
     * stop list is written.
     */
    fun setProductList(productsStopList: ProductsStopList) {
        CoroutineScope(Dispatchers.IO).launch {
            BaseRoomUseCase.stopListDao.delete()
            BaseRoomUseCase.stopListDao.setProductList(productsStopList)
        }
    }

    /**
     * Null entries are dropped before insertion, and the old rows are deleted first. It always
     * resumes true once the insert returns.
     */
    suspend fun updateListCatalog(list: List<Catalog?>) =
        suspendCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                catalogDao.deleteAll()
                catalogDao.insertList(list.filterNotNull())
                continuation.resume(true)
            }
        }

}
