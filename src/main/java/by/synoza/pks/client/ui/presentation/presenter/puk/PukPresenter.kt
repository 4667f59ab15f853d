/*
 * Handles PUK-code authentication and logout for the PUK screen through Moxy's viewState. authPuk
 * first checks the length, then shows progress and calls the cashbox on the io scheduler. It
 * delivers the result on the main thread, where it either opens PIN change or reports the error
 * state, and always hides progress afterwards. logOut logs out the current cashbox session and,
 * only on success, re-enters authPuk with the same code.
 */
package by.synoza.pks.client.ui.presentation.presenter.puk

import android.annotation.SuppressLint
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.presentation.view.puk.PukView
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.utils.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class PukPresenter : MvpPresenter<PukView>() {
    @SuppressLint("CheckResult")
    fun authPuk(puk: String) {
        try {
            // The minimum is read on every call, so a changed setting applies without rebuilding
            // the presenter.
            val minSymbolsPuk: Int = CashBoxUtils.getLenghtPuk()
            // The check is inclusive: with a minimum of 8, an 8-character code passes and a
            // 7-character code is rejected.
            if (puk.length >= minSymbolsPuk) {
                viewState.showProgress()
                // If no cashbox is registered, !! throws a NullPointerException, which the catch
                // below turns into a message.
                CashboxLocator.getCashbox()!!.authPUK(puk)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Result<Boolean, State>> { result: Result<Boolean, State> ->
                            if (!result.isError) {
                                // A successful call returning false leaves the user on this screen
                                // with only the progress hidden.
                                if (result.operationValue) viewState?.openChangePin()
                            } else {
                                viewState?.errorState(result.state)
                            }
                            viewState?.hideProgress()
                        })
            } else {
                // Subtracting one lets "greater than" match the inclusive check: a minimum of 8 is
                // shown as "greater than 7".
                viewState?.showMessage("""Размер PUK-кода должен быть больше ${minSymbolsPuk - 1} """)
            }
        } catch (e: Exception) {
            viewState?.showMessage(CashBoxUtils.errorTextForToken(e))
        }
    }

    @SuppressLint("CheckResult")
    fun logOut(puk: String) {
        // An empty code is rejected before logout, since authPuk would only reject it after the
        // session was already closed.
        if (puk.isEmpty()) {
            viewState.showMessage("Введите puk-код")
            return
        }
        val cashbox = CashboxLocator.getCashbox()!!
        cashbox.logOut().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result: Result<Boolean?, State> ->
                    if (!result.isError) {
                        // A failed logout is silently ignored, so authPuk is never reached in that
                        // case.
                        authPuk(puk)
                    }
                }

    }
}
