/*
 * Turns a callback-style print of the last stored sale check into a suspend function that returns
 * a success flag and either a result or an error message. Control passes from isLastDocument,
 * through string-to-SaleUI conversion and the print controller's document converter, into an Rx
 * chain whose mapper and subscriber receive the continuation.
 */
package by.synoza.pks.client.ui.client.print

import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A suspendCoroutine continuation may be resumed only once. Each failure branch below resumes it
 * directly. On the Rx path, that job goes to printLastCheckMapper, printLastCheckSubscriber or the
 * error handler, which all hold it.
 */
internal suspend fun PrinterFlowController.printLastCheckBody() : Pair<Boolean, Any?> = suspendCoroutine { continuation ->
    // The last document is looked up in a coroutine; the outer continuation is resumed with the outcome
    GlobalScope.launch {
        // The first value tells whether the lookup succeeded. The second pairs the document with a
        // message, and that message is returned on failure.
        val lastDocumentResult = isLastDocument()
        if (lastDocumentResult.first) {
            val document = lastDocumentResult.second.first
            if (document != null)  {
                // Only SALE documents are printed here. Any other type resolves to false with a
                // wrong-type message.
                if (document.type == DocumentType.SALE.name) {
                    // The stored body string is converted back into a SaleUI for the converter.
                    val saleUI = ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java)!!
                    // The print chain is skipped and false is returned when no print controller or
                    // converted document exists.
                    PrintLocator.getPrintController()?.getConverterDocument(saleUI, true)?.map(printLastCheckMapper(saleUI, continuation))
                        ?.map { it }
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(printLastCheckSubscriber(continuation)) { continuation.resume(Pair(false, it.message)) }
                        ?: continuation.resume(Pair(false, "Печать недоступна"))
                } else continuation.resume(Pair(false, "Неверный тип последнего дукумента"))
            } else continuation.resume(Pair(false, "Документ отсутствует"))
        } else {
            continuation.resume(Pair(false, lastDocumentResult.second.second))
        }
    }
}
