/*
 * Loads an X report through getXReportUi, stores it in xreport, and shows it on the view along
 * with the shift's cash-in amount. It can also print a copy of that stored report. The load
 * callback works on the IO dispatcher: it pushes the cash-in value and, when allowed, the
 * extended-report flag to the cashbox core. It then switches to Main to update the view. printCopy
 * needs xreport to be loaded first and repeats the same settings step. It then checks the
 * printer's status and prints only when that status is SUCCESS.
 */
package by.synoza.pks.client.ui.presentation.presenter.report

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Parcel

import by.synoza.pks.CallBackResult
import by.synoza.pks.CashBoxCoreUtils.setCashIn
import by.synoza.pks.CashBoxCoreUtils.setExtendedReport
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase.isStateForSkoIsExReport
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.client.ui.presentation.view.report.XreportFragmentView
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils.getCashInShift
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils.getXReportUi
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils.isExtendedReport
import by.synoza.pks.mobile.utils.ParcelableHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class XreportFragmentPresenter : MvpPresenter<XreportFragmentView>() {

    /**
     * The print presentation is built on this presenter's viewState and is used here only to read
     * cashbox info.
     */
    private val printPresentation: PrintPresentation = PrintPresentation(viewState)
    /**
     * Set only by the load callback and null until it fires; while null, printCopy shows a message
     * instead of printing.
     */
    var xreport: AvXReport? = null
        private set
    /**
     * Passes the rendered bitmap and the stored report to the application's printer controller;
     * the fixed 0 return only carries a value through the Rx chain.
     */
    private fun print(bitmapCheck: Bitmap): Int {
        val clientApplication = ClientApplication.application!!
        clientApplication.printerController.printCheck(bitmapCheck, xreport, 0, false, false, null)
        return 0
    }
    @SuppressLint("CheckResult")
    private fun printCopyDocument(activity: Activity) {
        val clientApplication = ClientApplication.application!!
        clientApplication.printerController.getStatusPrinter(activity, object : CallBackResult {
            override fun describeContents(): Int {
                return ParcelableHelper.describeContents(this)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                ParcelableHelper.writeToParcel(this, parcel, flags)
            }

            override fun back(status: String?) {

                // The comparison is case-sensitive against the SUCCESS enum name, so any other
                // status, including null, prints nothing.
                if (status.equals(PrinterFlowController.ResponePrinter.SUCCESS.name, ignoreCase = false)) {
                    viewState.showProgress()
                    val printController = PrintLocator.getPrintController()!!

                    // The report is converted to a bitmap and printed on an IO thread; on success
                    // the view finishes printing, and on error only the progress indicator is
                    // hidden.
                    printController.getConverterDocument(xreport, true)
                            .map { bitmapCheck: Bitmap -> print(bitmapCheck) }
                            .map { resultPrint: Int -> resultPrint }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ _ -> viewState.finishPrint() }, { _ -> viewState.hideProgress() })
                }
            }
        }, false)
    }

    /**
     * Reading this property shows cashbox info on the view and skips the call when the info is
     * null.
     */
    val cashboxInfo: Unit
        get() {
            val cashboxInfo = printPresentation.cashboxInfo
            if (cashboxInfo != null) {
                viewState.showCashboxInfo(cashboxInfo)
            }
        }

    /**
     * Reading this property starts an asynchronous load, so the report arrives later through the
     * callback below.
     */
    val xReport: Unit
        @SuppressLint("CheckResult")
        get() {
            viewState.showProgress()
            getXReportUi(object : CallBackResultXReport {
                override fun describeContents(): Int {
                    return CallBackParcelHelper.describeParceble(this)
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    CallBackParcelHelper.writeParceble(this, parcel, flags)
                }

                override fun back(result: AvXReport) {
                    // The cash-in value is set, and the extended-report flag too when
                    // isStateForSkoIsExReport is true, before the report is stored and shown.
                    CoroutineScope(IO).launch {
                        val cashIn = getCashInShift().toString()
                        setCashIn(cashIn)
                        val extendedReport = isExtendedReport()
                        if (isStateForSkoIsExReport()) setExtendedReport(
                            extendedReport
                        )
                        xreport = result
                        withContext(Main) {
                            viewState.showXReport(result)
                        }

                        // Cash-in is read again just for display; any exception here is caught, so
                        // the report already shown stays on screen.
                        try {
                            val cashIn = getCashInShift().toString()
                            withContext(Main) { viewState.showCashIn(  "$cashIn BYN") }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
            viewState.hideProgress()
        }

    fun printCopy(activity: Activity) {
        when {
            xreport != null -> {
                // This does the same settings step as the load callback before printing, then
                // calls printCopyDocument on Main.
                CoroutineScope(IO).launch {
                    val cashIn = getCashInShift().toString()
                    setCashIn(cashIn)
                    val extendedReport = isExtendedReport()
                    if (isStateForSkoIsExReport()) setExtendedReport(
                        extendedReport
                    )
                    withContext(Main) { this@XreportFragmentPresenter.printCopyDocument(activity)}
                }
            }
            else -> {
                // This is reached when no report has loaded yet.
                viewState.showMessageNullXReport()
            }
        }
    }
}
