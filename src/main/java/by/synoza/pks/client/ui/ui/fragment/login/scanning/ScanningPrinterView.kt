/*
 * Declares the two commands the presenter sends to the scanning screen. Both use
 * OneExecutionStateStrategy, so Moxy runs each once and does not replay it when a view attaches
 * again.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning

import by.synoza.pks.storage.model.Printers
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ScanningPrinterView : MvpView {
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun errorMessage(text : String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setPrinters(printers : Printers)
}
