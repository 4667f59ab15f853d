/*
 * Drives an operation log view from a cached list of saved documents. getListDocument loads them
 * from Room on an IO coroutine and caches a non-empty result; changeText filters that cache by
 * document number and shows the matches or an empty-state message; setStateForSaleDocument flags
 * cached entries for rollback. Loading must come first, or every search finds nothing.
 */
package by.synoza.pks.client.ui.presentation.presenter

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.presentation.view.logoperation.LogOperationView
import by.synoza.pks.storage.model.catalog.db.document.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@InjectViewState
class LogOperationPresenter : MvpPresenter<LogOperationView>() {

    /**
     * Replaced only by a non-empty load, so an empty load keeps the earlier contents.
     */
    private var listDocuments: List<Document> = mutableListOf()

    /**
     * Case-sensitive substring match: "12" keeps "A-120" and "312", and an empty string keeps
     * every document.
     */
    private fun getDocuments(number: String): List<Document> {
        val list: MutableList<Document> = mutableListOf()
        listDocuments.forEach {
            if (it.numberDocument!!.contains(number))
                list.add(it)
        }
        return list
    }

    /**
     * A null id leaves the view unchanged.
     */
    fun changeText(id: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            id?.let {
                val list = getDocuments(id)
                if (list.isEmpty())
                    viewState.setEmptyState(ClientApplication.application?.applicationContext!!.getString(R.string.list_empty))
                else viewState.setData(list)
            }
        }
    }

    // Resumes with the saved documents; when there are none the view also gets the empty state.
    suspend fun getListDocument(): List<Document> =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                // The query runs off the main thread and is awaited on Main, so the cache and the
                // view are updated on Main.
                val deferred: Deferred<List<Document>> = CoroutineScope(Dispatchers.IO).async {
                    BaseRoomUseCase.getSaveDocuments()
                }
                val documentList = deferred.await()
                // An empty result shows the empty state and resumes the caller with the empty list.
                if (documentList.isNotEmpty()) {
                    listDocuments = documentList.toMutableList()
                    continuation.resume(documentList)
                } else {
                    viewState.setEmptyState(
                        ClientApplication.application?.applicationContext!!.getString(
                            R.string.list_empty
                        )
                    )
                    continuation.resume(documentList)
                }
            }
        }

    /**
     * Matches by number, so every cached entry with that number is flagged rather than the passed
     * object; the list returned by map is unused and only the flag change matters.
     */
    fun setStateForSaleDocument(document: Document) {
        listDocuments.map {
            if (it.numberDocument == document.numberDocument)
                it.isStateRollback = true
        }
    }
}
