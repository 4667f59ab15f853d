/*
 * Loads the printer lists for the scanning screen. When the device has internet, it fetches them
 * through CashBoxService on an io thread, saves them in the PreferenceManager and passes them to
 * the view on the main thread. If the request fails or there is no connection, the saved lists are
 * shown instead. An error message is shown only when nothing has been saved.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning

import android.annotation.SuppressLint
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.storage.model.PreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ScanningPrinterPresenter : MvpPresenter<ScanningPrinterView>() {
    @SuppressLint("CheckResult")
    internal fun getPrinters(preferenceManager: PreferenceManager) {
        // Connectivity is checked first, so an offline device never starts the request and goes
        // straight to the saved lists.
        if (ValidUtils.isInternetAvailable(ClientApplication.application!!.applicationContext)) {
            CashBoxService.getPrinters(preferenceManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ printers ->
                    preferenceManager.printers = printers
                    viewState.setPrinters(printers)
                }, { error ->
                    if (preferenceManager.printers != null) {
                        viewState.setPrinters(preferenceManager.printers!!)
                    } else {
                        // Throwable.message is nullable, so the error's string form is shown
                        // when it has no message.
                        viewState.errorMessage(error.message ?: error.toString())
                    }
                })
        } else {
            if (preferenceManager.printers == null) {
                // Shown only when there is no connection and nothing has been saved yet.
                viewState.errorMessage("Подключите интернет")
            } else {
                viewState.setPrinters(preferenceManager.printers!!)
            }
        }
    }
}
