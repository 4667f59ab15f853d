/*
 * Closes a cash-register shift from a screen and feeds the screen the current shift totals. bind
 * stores its dependencies and loads an X report and the income balance into the view. closeShift
 * saves report settings, checks the cash balance and offers a withdrawal, closes the bank terminal
 * shift, and then runs the fiscal close. The suspending helpers wrap callback-based dialog and
 * terminal calls in suspendCoroutine so these steps run one after another on the main dispatcher.
 * The fiscal result comes back through an RxJava Single observed on the main thread, which reports
 * success or an error to the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.shift

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Parcel

import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.documents.ZReportUI
import by.synoza.pks.client.ui.client.operaitons.OperationResult
import by.synoza.pks.client.ui.client.operaitons.report.CallBackResultXReport
import by.synoza.pks.client.ui.client.operaitons.shift.CloseShiftOperation
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.view.shift.CloseShiftView
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.currency.CashBalance
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.ExtendedReport

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

import timber.log.Timber

@InjectViewState
class CloseShiftPresenter : MvpPresenter<CloseShiftView>() {
    /**
     * Replaced with a new instance on every closeShift call, then read with !! right after it is
     * created.
     */
    internal var closeShiftOperation: CloseShiftOperation? = null
    /**
     * Holds the latest X report delivered to getXReport's callback.
     */
    var report: AvXReport? = null

    /**
     * closeBankShift reads this, so it must be assigned before closeShift runs, or the lateinit
     * access throws.
     */
    lateinit var activity: Activity
    internal var settingsDAO: SettingsManager? = null
    /**
     * Set by bind and dereferenced with !! after a successful close, so bind must receive a
     * non-null helper first.
     */
    private var userPreferenceHelper: UserPreferenceHelper? = null


    /**
     * Only BAD_DATE_TIME shows the time error; a null result or any other state does nothing here.
     */
    private fun onCheckSuccessCloseShift(result: OperationResult?) {
        if (result != null && result.fiscalState == State.BAD_DATE_TIME) {
            viewState.showErrorTime()
        }
    }

    /**
     * Runs the terminal close on the IO dispatcher and resumes on Main. pair.first is the success
     * flag and pair.second is the message shown on failure.
     */
    private suspend fun closeBankShift(): Boolean {
        // The caller stays suspended until one branch below resumes it; every branch resumes
        // exactly once.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                Timber.d("Closing bank shift")
                val pair = TerminalFlowController.closeShift(activity)
                Timber.d("Bank shift closed with success: ${pair.first}, message: ${pair.second}")

                // Only a DRARIVIA terminal can block the close; for any other type the bank result
                // is logged but closing goes on.
                if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.DRARIVIA) {
                    if (!pair.first) {
                        withContext(Dispatchers.Main) {
                            viewState?.errorString(pair.second)
                            continuation.resume(false)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            continuation.resume(true)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        continuation.resume(true)
                    }
                }
            }
        }
    }


    // Asks the user to withdraw cash when the box still holds money; true means closing may go on
    private suspend fun executeWithdrawIfNeeded(balances: List<CashBalance>): Boolean {
        return suspendCoroutine { continuation ->
            var amount = BigDecimal.ZERO
            // Adds up every balance entry. For example, balances 10.00 and 0 sum to 10.00, so the
            // dialog is shown; [0, 0] gives ZERO and resumes true with no dialog.
            for (i in balances.indices) {
                amount = amount.add(balances[i].balance)
            }
            if (amount > BigDecimal.ZERO) {
                // The withdrawal dialog goes through viewState, so it is started on the main
                // dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    viewState.withdrawCash(object : CallBackBool {
                        override fun back(withdrawn: Boolean) {
                            // After a withdrawal, the X report is reloaded so the view shows the
                            // new totals before resuming with true. Declining resumes with false,
                            // and closeShift then only hides progress.
                            if (withdrawn) {
                                CashBoxUtils.getXReportUi(object : CallBackResultXReport {
                                    override fun back(result: AvXReport) {
                                        viewState?.setViewValue(result)
                                        continuation.resume(withdrawn)
                                    }

                                    // The callback interfaces are Parcelable, so both parcel
                                    // methods delegate to CallBackParcelHelper.
                                    override fun describeContents(): Int {
                                        return CallBackParcelHelper.describeParceble(this)
                                    }

                                    override fun writeToParcel(dest: Parcel, flags: Int) {
                                        return CallBackParcelHelper.writeParceble(this, dest, flags)
                                    }
                                })
                            } else {
                                continuation.resume(withdrawn)
                            }
                        }

                        override fun describeContents(): Int {
                            return CallBackParcelHelper.describeParceble(this)
                        }

                        override fun writeToParcel(dest: Parcel, flags: Int) {
                            CallBackParcelHelper.writeParceble(this, dest, flags)
                        }
                    })
                }
            } else {
                continuation.resume(true)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun bind(settingsDAO: SettingsManager?, userPreferenceHelper: UserPreferenceHelper?) {
        this.settingsDAO = settingsDAO
        this.userPreferenceHelper = userPreferenceHelper
        // Loads the screen's figures as soon as the dependencies are stored.
        getXReport()

    }

    // Reads the cash balance and withdraws it if needed; false stops the shift closing
    private suspend fun isCashInBoxEmpty(): Boolean {
        // A missing application, adapter, executor or balance result returns false, which stops
        // the close without any error message.
        val cashBoxExecutor = ClientApplication.application
            ?.cashboxAdapter?.cashBoxExecutor ?: return false
        val balanceResult = cashBoxExecutor.getCashBalance(OpenShiftOperation.getListCourses())
            ?: return false

        // An error result is shown through errorState and also stops the close.
        if (balanceResult.isError()) {
            viewState.errorState(balanceResult.state)
            return false
        } else {
            // operationValue is treated as the list of per-entry balances that is summed for the
            // withdrawal check.
            val list = balanceResult.operationValue as List<CashBalance>
            return executeWithdrawIfNeeded(list)
        }
    }

    /**
     * The order is settings, then cash check, then bank close, then fiscal close. Any false result
     * hides progress and stops before the fiscal close.
     */
    fun closeShift() {
        viewState.showProgress()
        CoroutineScope(Dispatchers.IO).launch {
            val extendedReport = CashBoxUtils.isExtendedReport()
            try {
                // The extended report is pushed only when BaseRoomUseCase reports the matching
                // state; the income balance is always pushed.
                if (BaseRoomUseCase.isStateForSkoIsExReport()) {
                    CashBoxCoreUtils.setExtendedReport(extendedReport)
                }
                CashBoxCoreUtils.setIncomeBalance(CashBoxUtils.getIncomeBalance())
                // Switches to Main because the helpers below call viewState and wait for user
                // callbacks.
                withContext(Dispatchers.Main) {
                    closeShiftOperation = CloseShiftOperation.newInstance(settingsDAO)
                    if (isCashInBoxEmpty()) {
                        if (closeBankShift()) {
                            // executeCloseShift returns a Single that the overload below
                            // subscribes to.
                            closeShift(closeShiftOperation!!.executeCloseShift())
                        } else {
                            viewState.hideProgress()
                        }
                    } else {
                        viewState.hideProgress()
                    }
                }
            } catch (e: Exception) {
                // Turns an exception from either the IO or the Main part into a message through
                // errorTextForToken.
                viewState?.errorClose(CashBoxUtils.errorTextForToken(e))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getXReport() {
        // Progress is shown here and hidden on the last line, as soon as getXReportUi returns, not
        // when back is called.
        viewState.showProgress()

        CashBoxUtils.getXReportUi(object : CallBackResultXReport {
            override fun back(result: AvXReport) {
                CoroutineScope(Dispatchers.IO).launch {
                    // The shift's cash-in is stored as a string in CashBoxCoreUtils before the
                    // report is shown.
                    val cashIn = CashBoxUtils.getCashInShift().toString()
                    CashBoxCoreUtils.setCashIn(cashIn)
                    val extendedReport = CashBoxUtils.isExtendedReport()
                    if (BaseRoomUseCase.isStateForSkoIsExReport()) {
                        CashBoxCoreUtils.setExtendedReport(extendedReport)
                    }
                    report = result
                    withContext(Dispatchers.Main) {
                        viewState.setViewValue(result)
                    }
                    withContext(Dispatchers.Main) {
                        viewState.showCashIn(CashBoxUtils.getIncomeBalance())

                    }
                }
            }

            override fun describeContents(): Int {
                return CallBackParcelHelper.describeParceble(this)
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                return CallBackParcelHelper.writeParceble(this, dest, flags)
            }
        })
        viewState.hideProgress()
    }

    @SuppressLint("CheckResult")
    internal fun closeShift(closeShiftSingle: Single<OperationResult>) {
        closeShiftSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer { operationResult, throwable ->
                if (throwable != null) {
                    viewState.hideProgress()
                    // A throwable that is not an Exception is wrapped so errorTextForToken can
                    // accept it.
                    viewState?.errorClose(CashBoxUtils.errorTextForToken(throwable as? Exception ?: Exception(throwable)))
                    return@BiConsumer
                }
                Timber.d("Token shift closed")
                // With BAD_DATE_TIME, the time error is shown here, and because the state is not
                // SUCCESS, errorState also runs below.
                onCheckSuccessCloseShift(operationResult)
                viewState.hideProgress()
                if (operationResult.fiscalState === State.SUCCESS) {
                    // After a successful close, the extended report is reset to a fresh empty one.
                    CashBoxCoreUtils.extendedReport = ExtendedReport()
                    viewState?.successClose(operationResult.document.documentId)
                    // Sends the event and then sends the pending documents.
                    SendUseCase.sendEvent(27, "0", "")
                    SendUseCase.sendDocuments()
                    // The closing document is cast to ZReportUI and saved through the preference
                    // helper.
                    userPreferenceHelper!!.setZReport(operationResult.document as ZReportUI)
                } else {
                    viewState?.errorState(operationResult.fiscalState)
                }
            })
    }


}
