/*
 * Drives the catalog screen: it loads catalog lists from storage or a network download and pushes
 * them to CatalogView through Moxy's viewState. Each public method starts its own coroutine, or an
 * Rx subscription for the shift check, and switches to the main thread before touching the view.
 * setListCatalog picks between the list from getListCatalog, a network download and a local
 * database fallback. downloadCatalogList fetches the stop list before the catalog and stops if
 * that step fails. The search, scanner and selection methods reuse use-case lookups and report
 * empty results through the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.catalog

import android.annotation.SuppressLint

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.app.usecase.CatalogUseCase
import by.synoza.pks.client.ui.app.usecase.getCatalogName
import by.synoza.pks.client.ui.presentation.view.catalog.CatalogView
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CatalogPresenter : MvpPresenter<CatalogView>() {

    /**
     * getProductList is awaited before the database read, which is the same order setListCatalog
     * uses in its offline branch.
     */
    suspend fun getListCatalog(): List<Catalog> {
        BaseRoomUseCase.getProductList()
        return CatalogUseCase.getListCatalogDb()
    }

    @SuppressLint("CheckResult")
    fun isOpenShift() {
        ClientApplication.application!!.cashboxAdapter!!
            .isShiftOpened()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: Result<Boolean, State> ->
                    val operationValue = result.operationValue
                    // A null value is treated like false, so an unknown shift state also closes
                    // the sale screen; stream errors are ignored and leave the view unchanged.
                    if (operationValue == null || !operationValue) {
                        viewState?.closeSaleFr()
                    }
                },
                { _: Throwable -> }
            )
    }

    fun setAllCatalog() {
        // The coroutine runs on the main dispatcher, and getListCatalog suspends, so searchCatalog
        // is called only after loading finishes.
        CoroutineScope(Dispatchers.Main).launch {
            viewState.searchCatalog(getListCatalog())
        }
    }

    fun setListCatalog() {
        CoroutineScope(Dispatchers.IO).launch {
            val list = CatalogUseCase.getListCatalog()
            // A non-empty list is shown at once. With an empty list, an online device starts a
            // download, and an offline one falls back to the local database.
            if (list.isNotEmpty())
                withContext(Dispatchers.Main) { viewState.setData(list) }
            else {
                if (ValidUtils.isInternetAvailable(ClientApplication.application!!.applicationContext))
                    // downloadCatalogList launches its own coroutine and manages its own progress
                    // bar, so this coroutine ends without waiting for it.
                    downloadCatalogList()
                else {
                    withContext(Dispatchers.Main) { viewState.setStateProgressBar(true) }
                    BaseRoomUseCase.getProductList()
                    // An empty database shows the empty view and a prompt to load products instead
                    // of an empty list.
                    if (CatalogUseCase.isEmptyDb()) {
                        withContext(Dispatchers.Main) {
                            viewState.setVisibleViewEmpty(true)
                            viewState.setMessage("Каталог товаров пуст. Загрузите список товаров")
                        }
                    } else {
                        val catalogs = CatalogUseCase.getListCatalogDb()
                        withContext(Dispatchers.Main) { viewState.setData(catalogs) }
                    }
                    // The progress bar is hidden after both the empty and the non-empty database
                    // branch.
                    withContext(Dispatchers.Main) { viewState.setStateProgressBar(false) }
                }
            }
        }
    }

    fun getCurrentNumber(number: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // orEmpty turns a null lookup into an empty list, which clears the search results.
            viewState.searchCatalog(BaseRoomUseCase.getCatalogNumber(number).orEmpty())
        }
    }

    /**
     * Событие выбора каталога
     */
    fun catalogSelected(catalog: Catalog) {
        CoroutineScope(Dispatchers.IO).launch {
            val check = CatalogUseCase.checkRulesForCatalog(
                catalog = catalog,
                productList = CatalogUseCase.getStopList().second!!
            )
            // When the rule check passes, the catalog opens; otherwise only the stop-list message
            // is shown.
            if (check) withContext(Dispatchers.Main) { viewState.openCatalog(catalog) }
            else withContext(Dispatchers.Main) {
                viewState.setMessage("Товарная позиция в стоп-листе")
            }
        }
    }

    /**
     * A null result from getCatalogName becomes an empty list, so changeText always passes a list
     * to the view.
     */
    private suspend fun findCatalogsByName(name: String): List<Catalog> =
        getCatalogName(name).orEmpty()

    fun changeText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            viewState.searchCatalog(catalogs = findCatalogsByName(name = text))
        }
    }

    @SuppressLint("CheckResult", "LogNotTimber")
    fun downloadCatalogList() {
        // Runs on the IO dispatcher; every view call switches to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Connectivity is checked here as well because this public method can be called
            // without the check in setListCatalog.
            if (!ValidUtils.isInternetAvailable(
                    ClientApplication.application?.applicationContext
                )
            ) {
                withContext(Dispatchers.Main) {
                    viewState.setMessage("Для загрузки товаров необходимо подключить интернет")
                }
                return@launch
            }
            // The progress bar is shown and the download button disabled until one of the two exit
            // paths below enables the button again.
            withContext(Dispatchers.Main) {
                viewState.setStateProgressBar(true)
                viewState.setStateEnableButtonDownload(state = false)
            }
            val stopListResult = CatalogUseCase.getStopListDownLoad()
            // first.first is the success flag and first.second the error text; on failure the
            // catalog download is never attempted and the download button is enabled again.
            if (!stopListResult.first.first) {
                withContext(Dispatchers.Main) {
                    viewState.setMessage(stopListResult.first.second.orEmpty())
                    viewState.setStateProgressBar(state = false)
                    viewState.setStateEnableButtonDownload(state = true)
                }
                return@launch
            }
            val result = CatalogUseCase.getListCatalogRepositories()
            withContext(Dispatchers.Main) {
                // result.first is the success flag; on success, result.second.second holds the
                // catalogs, and on failure, result.second.first holds the error text.
                if (result.first) viewState.setData(catalogs = result.second.second)
                else {
                    viewState.setVisibleViewEmpty(state = true)
                    viewState.setMessage(result.second.first.orEmpty())
                }
                viewState.setStateProgressBar(state = false)
                viewState.setStateEnableButtonDownload(state = true)
            }
        }
    }

    fun scannerSearch(number: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val list = BaseRoomUseCase.getCatalogNumber(number).orEmpty()
            viewState.searchCatalog(list)
            // A scan opens the first match right away after listing all matches; with no match,
            // the empty view is shown.
            if (list.isNotEmpty()) viewState.openCatalog(list[0])
            else viewState.setVisibleViewEmpty(true)
        }
    }
}
