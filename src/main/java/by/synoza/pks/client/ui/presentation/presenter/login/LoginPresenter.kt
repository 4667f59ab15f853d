/*
 * checkSKO looks up the cashbox device and compares its serial with the factory number in
 * preferences. validatePin then sends the PIN to the cashbox and handles the answer on the main
 * thread. wrongCount lives as long as the presenter, so it counts failures across attempts. Only
 * resetWrongCount clears it, and that runs after a successful login or when another caller invokes
 * it.
 */
package by.synoza.pks.client.ui.presentation.presenter.login

import android.annotation.SuppressLint
import android.app.Activity
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.presentation.view.login.LoginView
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Token PIN login: checks that the attached token is the stored one, logs in with the PIN and counts
 * wrong PINs; after MAX_WRONG_PIN of them the view offers the PUK.
 */
@InjectViewState
class LoginPresenter : MvpPresenter<LoginView>() {

    /** Set by checkSKO: a token was found (it may still differ from the stored one). */
    var isCheckToken = false
        /**
         * Only checkSKO writes this. Read together with a false result, it separates "no device
         * found" from "device with another serial".
         */
        private set

    /**
     * Counts consecutive AUTH_ERROR results. Other error states and stream errors leave it
     * unchanged.
     */
    private var wrongCount = 0

    fun checkSKO(): Single<Boolean> {
        // The !! throws at once if no cashbox is located. The comparison itself runs only when the
        // Single is subscribed.
        return CashboxLocator.getCashbox()!!.findDevice().map { result ->
            val info = result.operationValue
            // This is a side effect of map, so it changes only when a lookup result actually
            // arrives.
            isCheckToken = info != null
            // A null operationValue short-circuits the check, so preferences are not read when
            // nothing was found.
            info != null && PreferenceManager(ClientApplication.application!!).factoryNumber == info.serialNumber
        }
    }

    @SuppressLint("CheckResult")
    fun validatePin(activity: Activity?, pin: String) {
        // An empty PIN never reaches the cashbox and does not count as a wrong attempt.
        if (pin.isEmpty()) {
            viewState.showMessage()
            return
        }
        (activity as? BaseActivity)?.showProgressDialogMessage("Авторизация")
        // The answer is observed on the main thread, so wrongCount and the view-state calls change
        // only there.
        CashboxLocator.getCashbox()!!.authCashbox(pin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (!result.isError) {
                        // On success the progress dialog is not hidden here; only the failure
                        // paths hide it.
                        resetWrongCount()
                        viewState.setupUserNavigationMenu()
                    } else {
                        (activity as? BaseActivity)?.hideProgressDialogMessage()
                        viewState.setEnabledEnterBtn(true)
                        // The pre-increment makes the third AUTH_ERROR open the PUK dialog. With
                        // MAX_WRONG_PIN 3, counts 1 and 2 show the error dialog and count 3 shows
                        // showDialogForgotPassword. Every later AUTH_ERROR does the same until the
                        // count is reset.
                        if (result.state == State.AUTH_ERROR && ++wrongCount >= MAX_WRONG_PIN) {
                            viewState.showDialogForgotPassword()
                        } else {
                            viewState.showErrorDialog(result.state)
                        }
                    }
                }, { e ->
                    (activity as? BaseActivity)?.hideProgressDialogMessage()
                    viewState.setEnabledEnterBtn(true)
                    // A Throwable that is not an Exception is wrapped, so errorTextForToken always
                    // receives an Exception.
                    viewState.showError(CashBoxUtils.errorTextForToken(e as? Exception ?: Exception(e)))
                })
    }

    /**
     * This is public, so code outside the presenter can restart the count as well.
     */
    fun resetWrongCount() {
        wrongCount = 0
    }

    companion object {
        const val MAX_WRONG_PIN = 3
    }
}
