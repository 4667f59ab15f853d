/*
 * Prints a stored document as a receipt once controller.isLastDocument reports success. The
 * document's type name selects the UI class its body is parsed into, and sale and rollback
 * documents also save their rrn to preferences. An Rx chain then renders the document to a bitmap,
 * prints it with controller.printCheck on an IO thread and observes the status on the main thread.
 * The suspended call resumes with (success, message). When no print controller or converter is
 * available, it resumes at once with a printing-unavailable message.
 */
package by.synoza.pks.client.ui.client.print

import android.app.Activity
import android.graphics.Bitmap
import by.synoza.pks.client.ui.client.documents.DepositUI
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.documents.WithdrawUI
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.document.Document
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun printDocumentResult(pref: PreferenceManager, controller: PrinterFlowController, activity: Activity, document: Document): Pair<Boolean, String> {
    // Only the flag and the message are read here; the printed document is the argument, not the
    // one in the pair.
    val pair = controller.isLastDocument()

    return when (pair.first) {
        false -> {
            Pair(pair.first, pair.second.second)
        }
        true -> {
            var chequeDocument: ChequeDocument? = null

            val type = document.type
            // Types are matched against enum names; any other type leaves chequeDocument null, and
            // that null still goes to the converter.
            if (type == DocumentType.SALE.name) {
                // The body is parsed twice, once as the cheque and once to read rrn. A null parse
                // makes !! throw out of this function.
                chequeDocument = ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java)!!

                val ui: SaleUI = ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java)!!

                pref.saveRRNLAST(ui.rrn)
            } else if (type == DocumentType.ROLLBACK.name) {
                chequeDocument = ConvertUtils.convertStringToObj(document.documentBody, RollbackUI::class.java)!!

                val ui: RollbackUI = ConvertUtils.convertStringToObj(document.documentBody, RollbackUI::class.java)!!

                pref.saveRRNLAST(ui.rrn)
            } else if (type == DocumentType.MONEY_BACK.name) {
                // Money-back, withdraw and deposit documents leave the saved rrn unchanged.
                chequeDocument = ConvertUtils.convertStringToObj(document.documentBody, MoneyBackUI::class.java)!!
            } else if (type == DocumentType.WITHDRAW.name) {
                chequeDocument = ConvertUtils.convertStringToObj(document.documentBody, WithdrawUI::class.java)!!
            } else if (type == DocumentType.DEPOSIT.name) {
                chequeDocument = ConvertUtils.convertStringToObj(document.documentBody, DepositUI::class.java)!!
            }

            // Suspends until a subscribe callback or the unavailable fallback resumes the
            // continuation.
            suspendCoroutine<Pair<Boolean, String>> { continuation ->
                    val converterDocument = PrintLocator.getPrintController()?.getConverterDocument(chequeDocument, true)
                    converterDocument?.map(Function<Bitmap, Int> { bitmap -> controller.printCheck(bitmap, chequeDocument) })
                        ?.map(object : Function<Int, Int> {
                            @Throws(Exception::class)
                            override fun apply(resultPrint: Int): Int {
                                return resultPrint
                            }
                        })?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({ printResult ->
                            if (printResult != null && printResult == 0) {
                                // Status 0 means printed. A non-zero status resumes with a print
                                // error, and an Rx error resumes with its message or that same
                                // text.
                                continuation.resume(Pair(true, ""))
                            } else {
                                continuation.resume(Pair(false, "Ошибка печати"))
                            }
                        }){ error ->
                            continuation.resume(Pair(false, error.message ?: "Ошибка печати"))
                        }
                        ?: continuation.resume(Pair(false, "Печать недоступна"))
            }

        }
    }
}
