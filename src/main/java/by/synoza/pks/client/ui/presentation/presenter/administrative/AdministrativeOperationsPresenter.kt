/*
 * Tracks whether the cashbox shift is open and uses that flag to route administrative operations
 * to the view or refuse them with an error result. bind must run first: it stores the settings and
 * user-preference helpers, asks the cashbox adapter for the shift state, and sets isOpenShift and
 * the matching view state. checkTypeIntent then branches on that flag. Opening a shift runs a
 * server time check, then OpenShiftOperation, whose success or error handler updates the flag, the
 * progress indicator and the view.
 */
package by.synoza.pks.client.ui.presentation.presenter.administrative

import android.annotation.SuppressLint
import android.content.Context

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.intent.TypeOperation
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.view.administrative.AdministrativeOperationsView
import by.synoza.pks.client.ui.utils.CompareUtils
import by.synoza.pks.mobile.exceptions.CashboxException
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.DateFormatter
import by.synoza.pks.mobile.utils.Result
import by.synoza.pks.storage.model.ResponseDateTime

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver

import java.util.Date

import moxy.InjectViewState
import moxy.MvpPresenter

import timber.log.Timber

@InjectViewState
class AdministrativeOperationsPresenter : MvpPresenter<AdministrativeOperationsView>() {

    private val errorTitle = "Ошибка"
    private var settingsDAO: SettingsManager? = null
    private var userPreferenceHelper: UserPreferenceHelper? = null
    private var context: Context? = null

    private var isOpenShift = false

    /**
     * Throws if bind has not stored userPreferenceHelper; yields null when no user is selected or
     * the user has no permissions.
     */
    private val permissions: UserPermissions?
        get() = userPreferenceHelper!!.getSelectedUser()?.permissions

    /**
     * Every permission getter returns true when permissions is null, so having no selected user
     * allows the operation.
     */
    fun getOpenShiftPermission(): Boolean = permissions?.isOpenShift ?: true

    fun getCloseShiftPermission(): Boolean = permissions?.isCloseShift ?: true

    fun getDepositPermission(): Boolean = permissions?.isDeposit ?: true

    fun getWithdrawalPermission(): Boolean = permissions?.isWithdrawal ?: true

    fun getMoneyBackPermission(): Boolean = permissions?.isMoneyBack ?: true

    fun getRollbackPermission(): Boolean = permissions?.isRollback ?: true

    fun isOpenShift(): Boolean = isOpenShift

    @SuppressLint("CheckResult")
    fun bind(settingsDAO: SettingsManager, userPreferenceHelper: UserPreferenceHelper) {
        this.settingsDAO = settingsDAO
        this.userPreferenceHelper = userPreferenceHelper
        viewState?.showProgress()
        // Results are observed on the main thread because the consumer updates the view; if the
        // adapter or its single is null, nothing is subscribed.
        val single = ClientApplication.application!!.cashboxAdapter?.isShiftOpened()?.observeOn(AndroidSchedulers.mainThread())
        single?.subscribe(Consumer<Result<Boolean, State>> {
            if (!it.isError) {
                if (it.operationValue) {
                    setOpenShiftState()
                } else {
                    setCloseShiftState()
                }
                // Only called after a successful query, so the view learns about the request only
                // once the shift state is known.
                viewState?.setIntentForOtherApp()
            } else {
                // An AUTH_ACCESS_ERROR is not shown here; the progress indicator is hidden on
                // every result.
                if (it.state != State.AUTH_ACCESS_ERROR) {
                    viewState?.showErrorState(it.state)
                }
            }
            viewState?.hideProgress()
        })
    }

    /**
     * Reads isOpenShift, which stays false until bind's query succeeds or setOpenShift is called.
     * An OPEN_SHIFT request on a closed shift does nothing here.
     */
    fun checkTypeIntent(typeIntent: TypeOperation) {
        when (typeIntent) {
            TypeOperation.OPEN_SHIFT -> {
                if (isOpenShift) {
                    val operationError = OperationError.SHIFT_ALREADY_OPEN
                    viewState.closeAppAndReturnErrorResult(operationError.code, errorTitle, operationError.message)
                }
            }
            TypeOperation.CLOSE_SHIFT -> {
                // The button is shown before the state check, so it appears even when an error
                // result follows.
                viewState.visibleButtonForOtherApp()
                if (!isOpenShift) {
                    val operationError = OperationError.SHIFT_ALREADY_CLOSE
                    viewState.closeAppAndReturnErrorResult(operationError.code, errorTitle, operationError.message)
                } else {
                    viewState.closeShiftForOtherApp()
                }
            }
            // Deposit, withdraw, X report, rollback and money back all need an open shift;
            // otherwise errorOpenShift returns SHIFT_CLOSE.
            TypeOperation.DEPOSIT -> {
                if (isOpenShift) {
                    viewState.openDepositForOtherApp()
                } else {
                    errorOpenShift()
                }
            }
            TypeOperation.WITHDRAW -> {
                if (isOpenShift) {
                    viewState.openWithdrawForOtherApp()
                } else {
                    errorOpenShift()
                }
            }
            TypeOperation.X_REPORT -> {
                if (isOpenShift) {
                    viewState.openXReport()
                } else {
                    errorOpenShift()
                }
            }
            TypeOperation.ROLLBACK -> {
                if (isOpenShift) {
                    viewState.openRollback()
                } else {
                    errorOpenShift()
                }
            }
            TypeOperation.MONEY_BACK -> {
                if (isOpenShift) {
                    viewState.openMoneyBack()
                } else {
                    errorOpenShift()
                }
            }
            else -> {}
        }
    }

    private fun errorOpenShift() {
        val operationError = OperationError.SHIFT_CLOSE
        viewState.closeAppAndReturnErrorResult(operationError.code, errorTitle, operationError.message)
    }

    /**
     * Sets only the flag; unlike setOpenShiftState, the view is not updated.
     */
    fun setOpenShift() {
        isOpenShift = true
    }

    fun setOpenShiftState() {
        isOpenShift = true
        viewState.setOpenShiftState()
    }

    private fun setCloseShiftState() {
        isOpenShift = false
        viewState.setCloseShiftState()
    }

    fun open() {
        viewState.showProgress()
        // Uses the settingsDAO stored by bind; the opening itself runs in openShift(Single).
        val openShiftSingle = OpenShiftOperation(CashboxLocator.getCashbox(), settingsDAO).openShiftWithoutSyncCourse()
        openShift(openShiftSingle)
    }

    @SuppressLint("CheckResult")
    fun openShift() {
        // If CompareUtils.compareTimeBack is true for the server time, a dialog is shown and no
        // shift is opened; if the time request fails, the user is asked to confirm instead.
        SendUseCase.compareTimeBack(object : DisposableSingleObserver<ResponseDateTime>() {
            override fun onSuccess(value: ResponseDateTime) {
                viewState.hideProgress()
                if (CompareUtils.compareTimeBack(value.datetime)) {
                    viewState.showDialog()
                } else {
                    open()
                }
            }

            override fun onError(e: Throwable) {
                viewState.hideProgress()
                viewState.showConfirmOpenShift()
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun openShift(openShiftSingle: Single<Long?>) {
        // The BiConsumer receives either a value or a throwable. On success the shift number is
        // unwrapped with !!, so a null value would throw.
        openShiftSingle.observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer<Long?, Throwable?> { value, throwable ->
                if (throwable != null) {
                    onErrorOpenShift(throwable)
                } else {
                    onSuccessOpenShift(value!!)
                }
            })
    }

    @SuppressLint("LogNotTimber")
    private fun onErrorOpenShift(throwable: Throwable?) {
        // Rethrows the error to map it to a cashbox state
        val state: State = try {
            // A null throwable makes the !! throw a NullPointerException, which the generic catch
            // maps to UNKNOWN_CASHBOX_ERROR.
            throw throwable!!
        } catch (exception: CashboxException) {
            exception.state
        } catch (exception: Throwable) {
            State.UNKNOWN_CASHBOX_ERROR
        }
        // BAD_DATE_TIME gets a dedicated time error and SUCCESS shows nothing. For example, a
        // CashboxException carrying any other state goes to showErrorState.
        if (state == State.BAD_DATE_TIME) {
            viewState.showErrorTime()
        } else if (state != State.SUCCESS) {
            viewState.showErrorState(state)
        }
        Timber.d(state.message)
        viewState.hideProgress()
    }

    private fun onSuccessOpenShift(shiftNumber: Long) {
        // One Date is captured so that the time and date strings below describe the same instant.
        val currentDateTime = Date()
        // The terminal controller is told and the event is sent before the flag and view change to
        // the open state.
        TerminalFlowController.openShift()
        SendUseCase.sendEvent(26, "0", "")
        setOpenShiftState()

        // For shift 15, the fragment gets 15 plus the time-only and date-only formats of
        // currentDateTime.
        viewState.startShiftFragment(shiftNumber, DateFormatter.timeFormatDate(currentDateTime), DateFormatter.withoutTimeFormatDate(currentDateTime))
    }
}
