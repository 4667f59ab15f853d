/*
 * Checks on a background coroutine whether a UI sale can be built into a fiscal-token sale. It
 * converts the document to an AvSale, then fills a new Sale with header, items, subtotals and
 * totals. It reports true on the main thread, or logs any exception and reports false.
 */
package by.synoza.pks.client.ui.utils.cashbox

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale
import by.synoza.pks.avestcashbox.cashbox.documents.AvSale
import by.synoza.pks.client.ui.client.converters.FiscalDocumentConverterFactory
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument

import java.math.BigDecimal
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

fun CashBoxUtils.validData(saleUI: SaleUI?, callback: CallBackBool) = mainScope.launch(Dispatchers.Default) {
    try {
        // A null or non-cheque saleUI fails this cast, and the catch turns that into false.
        val document = saleUI as ChequeDocument
        val avDoc = FiscalDocumentConverterFactory().getConverter(document.documentType).convert(document) as AvSale

        val ssd = CashBoxUtils.getTokenSoftware()
        val sale = ssd.createSale(
            Cheque.Header(
                avDoc.cashierId,
                ssd.nextChequeNumber,
                Date(),
                avDoc.currency
            )
        )

        // Each converted item becomes one Sale.Item, with its sum passed to BigDecimal through its
        // string form.
        avDoc.items.forEach {
            sale.addItem(
                Sale.Item(
                    Sale.ItemInfo(
                        it.typeId,
                        it.productId,
                        it.quantity
                    ),
                    BigDecimal(it.sum.toString()),
                    it.discount
                )
            )
        }

        sale.subTotals = Sale.SubTotals(avDoc.subSum, avDoc.subDiscount)
        sale.totals = Sale.Totals(avDoc.totalSum, avDoc.totalCashlessSum, avDoc.totalCashSum, avDoc.totalOtherSum)

        // The callback runs on Main because the build work runs on Dispatchers.Default.
        withContext(Dispatchers.Main) { callback.back(true) }
    } catch (e: Exception) {
        Timber.e(e)
        withContext(Dispatchers.Main) { callback.back(false) }
    }
}
