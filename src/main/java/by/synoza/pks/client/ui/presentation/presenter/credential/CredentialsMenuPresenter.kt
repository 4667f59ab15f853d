/*
 * Drives the credentials menu by turning button presses into view commands, hiding the users
 * button by permission, and uploading diagnostic logs. bind must come before checkPermissions,
 * which dereferences the helper unconditionally. saveLog reads logs on an IO coroutine, sends them
 * through CashBoxService, and reports each outcome to the view on the main thread.
 */
package by.synoza.pks.client.ui.presentation.presenter.credential

import android.annotation.SuppressLint
import android.util.Base64

import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.client.ui.presentation.view.credential.CredentialsMenuView
import by.synoza.pks.client.ui.utils.LogUtils
import by.synoza.pks.mobile.utils.DateFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CredentialsMenuPresenter : MvpPresenter<CredentialsMenuView>() {

    /**
     * Stays null until bind is called.
     */
    private var userPreferenceHelper: UserPreferenceHelper? = null

    fun aboutPressed() {
        viewState.startAboutDeviceScreen()
    }

    fun bind(userPreferenceHelper: UserPreferenceHelper?) {
        this.userPreferenceHelper = userPreferenceHelper
    }

    fun checkPermissions() {
        // Either !! throws NullPointerException if bind got null or no user is selected.
        val permissions = userPreferenceHelper!!.getSelectedUser()!!.permissions
        // The button is only ever hidden here, never re-shown.
        if (!permissions.isCreateUser) viewState.hideUsersButton()
    }

    fun registrationDataPressed() {
        viewState.startCredentialsScreen()
    }

    // Collects the stored log files and the logcat dump and uploads them Base64-encoded.
    @SuppressLint("CheckResult")
    fun saveLog() {
        // Runs on the IO dispatcher because exec, stream reads and file reads block; the scope is
        // new and is not cancelled anywhere in this class.
        CoroutineScope(Dispatchers.IO).launch {
            // If any link in this chain is null, the elvis branch below shows "deviceId == null"
            // on the main thread instead.
            ClientApplication.application?.cashboxAdapter?.cashboxInfo?.operationValue?.deviceID?.let {
                val date: String =
                    DateFormatter.formatForRemouteDate(Date())
                try {
                    // "-d" makes logcat dump the current buffer and exit, so the read loop below
                    // reaches end of stream.
                    val process = Runtime.getRuntime()
                        .exec("logcat -d")
                    val bufferedReader = BufferedReader(
                        InputStreamReader(process.inputStream)
                    )

                    val logcat: StringBuilder = StringBuilder()
                    val separator = System.getProperty("line.separator");
                    var line: String? = null
                    // also stores each line before the null check; the loop stops when readLine
                    // returns null at end of stream.
                    while (bufferedReader.readLine().also { line = it } != null) {
                        logcat.append(line)
                            .append(separator)
                    }
                    // Reads five files with suffixes "", ".1" to ".4" in that order, each preceded
                    // by a header naming it.
                    val logFiles =
                        "==================log.txt===================\n" + LogUtils.readFromFile(
                            ""
                        ) + "\n==================log.1.txt===================" + LogUtils.readFromFile(
                            ".1"
                        ) + "\n==================log.2.txt===================" + LogUtils.readFromFile(
                            ".2"
                        ) + "\n==================log.3.txt===================" + LogUtils.readFromFile(
                            ".3"
                        ) + "\n==================log.4.txt===================" + LogUtils.readFromFile(
                            ".4"
                        ) + "\n====================================="
                    // The combined text becomes bytes in the platform default charset, and
                    // Base64.DEFAULT wraps the encoded output with line breaks.
                    CashBoxService.sendLogs(
                        it, date, Base64.encodeToString(
                            (logFiles + " \n================== Logcat -d : \n" + logcat.toString()).toByteArray(),
                            Base64.DEFAULT
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            // Only code 200 counts as success; any other code, such as 201, is
                            // reported as a failure with that code.
                            if (it.code() == 200) {
                                viewState?.showMessage("Успешно выгрузили")
                            } else viewState?.showMessage("Выгрузить не удалось. Код ошибки: " + it.code())
                        }) {
                            viewState?.showMessage(it.localizedMessage)
                        }
                } catch (e: Exception) {
                    // Catches failures from exec, reading or building the request, switching to
                    // Main because this block runs on IO.
                    withContext(Dispatchers.Main) { viewState?.showMessage(e.localizedMessage) }
                }
            }
                ?: withContext(Dispatchers.Main) { viewState?.showMessage("deviceId == null") }
        }
    }

    fun usersPressed(name: String) {
        // Only an exact match of this literal name opens the user list; any other name opens that
        // user's screen.
        if (name == "Администратор") viewState.startUseListScreen() else viewState.startUser(name)
    }

}
