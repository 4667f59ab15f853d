/*
 * Declares what a presenter can tell the operation-log screen: document lists, progress, messages,
 * empty state and clearing, each delivered to a view only once.
 */
package by.synoza.pks.client.ui.presentation.view.logoperation

import by.synoza.pks.storage.model.catalog.db.document.Document
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LogOperationView : MvpView {

    fun setData(listDocument: List<Document>)
    fun setStateProgressBar(state: Boolean)
    fun setMessage(text: String)
    fun setEmptyState(text: String)
    fun clearAdapter()
    fun searchDocument(listDocument: List<Document>)

}
