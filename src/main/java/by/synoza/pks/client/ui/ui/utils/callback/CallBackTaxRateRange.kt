/*
 * Declares a callback that hands a single TaxRateRange value back to its caller.
 */
package by.synoza.pks.client.ui.ui.utils.callback

interface CallBackTaxRateRange: MyParceble {
    fun back(taxRateRange: TaxRateRange)
}
