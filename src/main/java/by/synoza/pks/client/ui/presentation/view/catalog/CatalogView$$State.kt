/*
 * Buffers every call a presenter makes on CatalogView and forwards it to the attached views. Each
 * interface method wraps its arguments in an inner command object and registers it with
 * viewCommands before it checks for views. If no view is attached, the method returns early and
 * the command stays queued for replay. If views are present, it calls the same method on each one
 * directly and then reports the command as applied. Every command uses OneExecutionStateStrategy,
 * so a queued command reaches a view once and is then dropped.
 */
package by.synoza.pks.client.ui.presentation.view.catalog

import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements CatalogView itself, so a presenter can hold it in place of a real view; views is the
 * set of currently attached views, inherited from MvpViewState.
 */
class `CatalogView$$State` : MvpViewState<CatalogView>(), CatalogView {

    override fun setData(listCatalog: List<Catalog>) {
        val setDataCommand = SetDataCommand(listCatalog)
        // Registering before the view check is what preserves the call: with no view attached, the
        // command remains in viewCommands and is applied when a view attaches later.
        viewCommands.beforeApply(setDataCommand)

        // The early return skips afterApply, so the command is not marked as executed and waits
        // for the next view.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the same list instance; with two views attached, setData
        // runs twice, once per view.
        for (view in views) {
            view.setData(listCatalog)
        }

        // Under OneExecutionStateStrategy this removes the command again, so a view attaching
        // afterwards does not receive this list a second time.
        viewCommands.afterApply(setDataCommand)
    }

    /**
     * Holds the argument so the call can be replayed later; the string tag names the view method,
     * and the strategy class decides how long the command is kept.
     */
    inner class SetDataCommand(val listCatalog: List<Catalog>) : ViewCommand<CatalogView>("setData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            // This is the replay path for a view that attaches after the call; a null view throws
            // NullPointerException through the !! operator.
            view!!.setData(listCatalog)
        }
    }

    /**
     * Repeated calls while detached all queue: true followed by false are both replayed in that
     * order, leaving the progress bar in the last state passed.
     */
    override fun setStateProgressBar(state: Boolean) {
        val setStateProgressBarCommand = SetStateProgressBarCommand(state)
        viewCommands.beforeApply(setStateProgressBarCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStateProgressBar(state)
        }

        viewCommands.afterApply(setStateProgressBarCommand)
    }

    inner class SetStateProgressBarCommand(val state: Boolean) : ViewCommand<CatalogView>("setStateProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.setStateProgressBar(state)
        }
    }

    override fun setMessage(text: String) {
        val setMessageCommand = SetMessageCommand(text)
        viewCommands.beforeApply(setMessageCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMessage(text)
        }

        viewCommands.afterApply(setMessageCommand)
    }

    inner class SetMessageCommand(val text: String) : ViewCommand<CatalogView>("setMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.setMessage(text)
        }
    }

    override fun setVisibleViewEmpty(state: Boolean) {
        val setVisibleViewEmptyCommand = SetVisibleViewEmptyCommand(state)
        viewCommands.beforeApply(setVisibleViewEmptyCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setVisibleViewEmpty(state)
        }

        viewCommands.afterApply(setVisibleViewEmptyCommand)
    }

    inner class SetVisibleViewEmptyCommand(val state: Boolean) : ViewCommand<CatalogView>("setVisibleViewEmpty", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.setVisibleViewEmpty(state)
        }
    }

    override fun closeSaleFr() {
        val closeSaleFrCommand = CloseSaleFrCommand()
        viewCommands.beforeApply(closeSaleFrCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeSaleFr()
        }

        viewCommands.afterApply(closeSaleFrCommand)
    }

    /**
     * Commands without arguments, such as this one, carry no data and only record that the call
     * was made.
     */
    inner class CloseSaleFrCommand : ViewCommand<CatalogView>("closeSaleFr", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.closeSaleFr()
        }
    }

    /**
     * The Catalog is held by reference in the command until it is applied, so a view attaching
     * later gets the same object.
     */
    override fun openCatalog(catalog: Catalog) {
        val openCatalogCommand = OpenCatalogCommand(catalog)
        viewCommands.beforeApply(openCatalogCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openCatalog(catalog)
        }

        viewCommands.afterApply(openCatalogCommand)
    }

    inner class OpenCatalogCommand(val catalog: Catalog) : ViewCommand<CatalogView>("openCatalog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.openCatalog(catalog)
        }
    }

    override fun clearCatalog() {
        val clearCatalogCommand = ClearCatalogCommand()
        viewCommands.beforeApply(clearCatalogCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.clearCatalog()
        }

        viewCommands.afterApply(clearCatalogCommand)
    }

    inner class ClearCatalogCommand : ViewCommand<CatalogView>("clearCatalog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.clearCatalog()
        }
    }

    override fun setStateEnableButtonDownload(enabled: Boolean) {
        val setStateEnableButtonDownloadCommand = SetStateEnableButtonDownloadCommand(enabled)
        viewCommands.beforeApply(setStateEnableButtonDownloadCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStateEnableButtonDownload(enabled)
        }

        viewCommands.afterApply(setStateEnableButtonDownloadCommand)
    }

    inner class SetStateEnableButtonDownloadCommand(val enabled: Boolean) : ViewCommand<CatalogView>("setStateEnableButtonDownload", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.setStateEnableButtonDownload(enabled)
        }
    }

    /**
     * If setData and searchCatalog are both called while no view is attached, both commands wait
     * in viewCommands and are applied in call order once a view attaches.
     */
    override fun searchCatalog(listCatalog: List<Catalog>) {
        val searchCatalogCommand = SearchCatalogCommand(listCatalog)
        viewCommands.beforeApply(searchCatalogCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.searchCatalog(listCatalog)
        }

        viewCommands.afterApply(searchCatalogCommand)
    }

    inner class SearchCatalogCommand(val listCatalog: List<Catalog>) : ViewCommand<CatalogView>("searchCatalog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogView?) {
            view!!.searchCatalog(listCatalog)
        }
    }
}
