/*
 * Forwards a finished X-report from an RxJava result stream to a UI callback.
 */
package by.synoza.pks.client.ui.utils.cashbox

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * accept passes operationValue to callBack.back only when it is an AvXReport; any other value,
 * including null, is only logged at debug level and the callback is not called.
 */
internal class XReportConsumer(private val callBack: CallBackResultXReport) : Consumer<Result<ChequeDocument, State>> {
    @Throws(Exception::class)
    override fun accept(chequeDocumentStateResult: Result<ChequeDocument, State>) {
        val avXReport: AvXReport?
        val operationValue = chequeDocumentStateResult.operationValue

        if (operationValue is AvXReport) {
            avXReport = operationValue
            callBack.back(avXReport)
        } else Timber.d("=====================avXReport == null==========================")
    }
}
