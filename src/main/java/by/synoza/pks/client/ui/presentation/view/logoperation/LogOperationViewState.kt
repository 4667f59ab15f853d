/*
 * Moxy view state for LogOperationView. Each method wraps its arguments in a command, records it
 * in the command queue, forwards the call to every attached view, then marks the command applied.
 * Under OneExecutionStateStrategy, a command recorded while no view is attached waits in the
 * queue. It is replayed once when a view attaches and then dropped.
 */
package by.synoza.pks.client.ui.presentation.view.logoperation

import by.synoza.pks.storage.model.catalog.db.document.Document
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `LogOperationView$$State`
    : MvpViewState<LogOperationView>(), LogOperationView {

    override fun setData(listDocument: List<Document>) {
        val command = SetDataCommand(listDocument)

        // This must run before the view check so the command is kept for replay even when no view
        // is attached yet.
        viewCommands.beforeApply(command)

        // With no view attached, it returns here and skips afterApply, so the command stays queued
        // until a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.setData(listDocument)
        }

        // This lets the strategy drop the command now that the views have received it, so a later
        // reattach does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun setStateProgressBar(state: Boolean) {
        val command = SetStateProgressBarCommand(state)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setStateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    override fun setMessage(text: String) {
        val command = SetMessageCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setMessage(text)
        }

        viewCommands.afterApply(command)
    }

    override fun setEmptyState(text: String) {
        val command = SetEmptyStateCommand(text)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEmptyState(text)
        }

        viewCommands.afterApply(command)
    }

    override fun clearAdapter() {
        val command = ClearAdapterCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.clearAdapter()
        }

        viewCommands.afterApply(command)
    }

    override fun searchDocument(listDocument: List<Document>) {
        val command = SearchDocumentCommand(listDocument)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.searchDocument(listDocument)
        }

        viewCommands.afterApply(command)
    }

    // Inner commands like this one replay a single view method with the arguments captured when
    // the presenter made the call; the string labels the command in the queue.
    inner class SetDataCommand(
        val listDocument: List<Document>
    ) : ViewCommand<LogOperationView>("setData", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.setData(listDocument)
        }

    }

    inner class SetStateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<LogOperationView>("setStateProgressBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.setStateProgressBar(state)
        }

    }

    inner class SetMessageCommand(
        val text: String
    ) : ViewCommand<LogOperationView>("setMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.setMessage(text)
        }

    }

    inner class SetEmptyStateCommand(
        val text: String
    ) : ViewCommand<LogOperationView>("setEmptyState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.setEmptyState(text)
        }

    }

    // This carries no data; replaying it just calls clearAdapter on the attaching view.
    inner class ClearAdapterCommand(
    ) : ViewCommand<LogOperationView>("clearAdapter", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.clearAdapter()
        }

    }

    inner class SearchDocumentCommand(
        val listDocument: List<Document>
    ) : ViewCommand<LogOperationView>("searchDocument", OneExecutionStateStrategy::class.java) {

        override fun apply(view: LogOperationView) {
            view.searchDocument(listDocument)
        }

    }

}
