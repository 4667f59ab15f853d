/*
 * Moxy presenter for the document-sending screen. checkInstallCert launches on the main dispatcher
 * and clears the CashBoxUtils SOS-state update flag there, while getDocumentsCount tells the view
 * to hide its progress indicator.
 */
package by.synoza.pks.client.ui.presentation.presenter.send

import android.app.Activity
import by.synoza.pks.client.ui.presentation.view.send.SendDocumentView
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.storage.model.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class SendDocumentPresenter : MvpPresenter<SendDocumentView>() {

    fun checkInstallCert(activity: Activity) {
        // The scope is created per call and is not tied to the presenter's lifecycle, so the
        // launched work is not cancelled when the presenter is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            // This is a shared static flag, so clearing it affects every other reader of
            // CashBoxUtils.
            CashBoxUtils.checkSOSStateUpdate = false

            val preferences = PreferenceManager(activity)
        }
    }

    fun getDocumentsCount() {
        viewState.hideProgress()
    }
}
