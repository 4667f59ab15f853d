/*
 * Marks a Parcelable-capable callback that receives a finished X report.
 */
package by.synoza.pks.client.ui.client.operaitons.report

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.client.ui.ui.utils.callback.MyParceble

interface CallBackResultXReport : MyParceble {
    fun back(result: AvXReport)
}
