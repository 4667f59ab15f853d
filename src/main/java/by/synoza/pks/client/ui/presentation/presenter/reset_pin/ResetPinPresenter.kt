/*
 * Validates a new PIN and its repetition, then asks the cashbox to set it. The checks run in order
 * and each one stops at the first failure: both fields must be filled, both entries must match,
 * and the length must equal the configured value. On success the view shows progress, and the
 * cashbox result is observed on the main thread. A true result calls login, an error is shown
 * through errorState, and progress is hidden in every case.
 */
package by.synoza.pks.client.ui.presentation.presenter.reset_pin

import android.annotation.SuppressLint
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.presentation.view.reset_pin.ResetPinView
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ResetPinPresenter : MvpPresenter<ResetPinView>() {

    @SuppressLint("CheckResult")
    fun resetPin(newPin: String, repeatPin: String) {
        try {
            val minSymbolsPin: Int = CashBoxUtils.getLengthPin()
            if (newPin.isEmpty() || repeatPin.isEmpty()) {
                viewState?.showMessage("Заполните все поля")
                return
            }
            if (newPin != repeatPin) {
                viewState?.showMessage("Введенные пин-коды не совпадает. Повторите попытку ввода нового пин-кода")
                return
            }
            // The length must match exactly rather than meet a minimum: with a configured length
            // of 4, both "123" and "12345" are rejected.
            if (newPin.length != minSymbolsPin) {
                viewState?.showMessage("Размер Pin-кода должен быть = " + minSymbolsPin)
                return
            }
            viewState?.showProgress()
            // A missing cashbox throws here after progress is shown, and the catch only shows a
            // message, so the progress indicator stays visible.
            val cashbox = CashboxLocator.getCashbox()!!
            cashbox.changePin(newPin).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Result<Boolean, State>> { result: Result<Boolean, State> ->
                        if (!result.isError) {
                            // A result of false without an error neither logs in nor shows
                            // anything besides hiding progress.
                            if (result.operationValue) viewState?.login()
                        } else {
                            viewState?.errorState(result.state)
                        }
                        viewState?.hideProgress()
                    })
        } catch (e: Exception) {
            viewState?.showMessage(CashBoxUtils.errorTextForToken(e))
        }
    }
}
