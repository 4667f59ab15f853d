/*
 * Settings screen that wires rows of its layout to actions: cheque settings through the Moxy
 * presenter, the cashless payment method and system settings by replacing the fragment, printer
 * scanning through an activity started for a result, and time synchronisation. onActivityCreated
 * first decides whether the printer row is visible, then attaches every listener. Time
 * synchronisation disables its row and shows a progress dialog, runs a token sync in a main-thread
 * coroutine, then compares the till's time with the server's through an Rx single observer. The
 * observer's callbacks hide the progress dialog and re-enable the row.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterBlack
import by.synoza.pks.client.ui.client.print.PrinterPortable
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.presenter.settings.SettingsPresenter
import by.synoza.pks.client.ui.presentation.view.settings.SettingsView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.activity.settings.ChequeSettingsActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment
import by.synoza.pks.client.ui.ui.fragment.login.scanning.ScanningPrinterActivity
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.utils.CompareUtils
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.client.ui.utils.extension.setVisible
import by.synoza.pks.storage.model.ResponseDateTime
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter

/**
 * Every row id looked up with findViewById below must exist in this layout resource, or
 * requireView().findViewById fails at runtime.
 */
@Layout(id = R.layout.fragment_settings)
@SuppressLint("NonConstantResourceId")
class SettingsFragment : BaseFragment(), SettingsView {

    /**
     * Moxy injects the presenter, so it must not be read before injection has happened.
     */
    @InjectPresenter
    lateinit var mSettingsPresenter: SettingsPresenter

    /**
     * The click time is updated only when the double-click guard passes. A rejected tap therefore
     * does not push the debounce window forward.
     */
    private fun chequeBtn() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            mSettingsPresenter!!.openChequeSettings()
        }
    }

    /**
     * The cashless payment method screen replaces this fragment through ScreensController.
     */
    private fun methodCashlessPayment() {
        ScreensController.replaceFragmentBackNull(this, MethodCashlessFragment.newInstance())
    }

    /**
     * Listeners are attached to the connect_printer row even when it stays hidden, so hiding it is
     * the only thing that keeps that tap unreachable.
     */
    private fun setListener() {
        requireView().findViewById<ConstraintLayout>(R.id.cheque_btn).setOnClickListener { chequeBtn() }
        requireView().findViewById<ConstraintLayout>(R.id.time_synchronize).setOnClickListener { timeSynchronize() }
        requireView().findViewById<ConstraintLayout>(R.id.method_cashless_payment)
            .setOnClickListener { methodCashlessPayment() }
        requireView().findViewById<ConstraintLayout>(R.id.connect_printer).setOnClickListener {
            val intent = Intent(activity, ScanningPrinterActivity::class.java)
            // Request code for the printer scanning screen
            startActivityForResult(intent, 6666)
        }
        requireView().findViewById<ConstraintLayout>(R.id.system_settings).setOnClickListener {
            ScreensController.replaceFragmentBackNull(
                this,
                SystemSettingsFragment.newInstance()
            )
        }
    }

    /**
     * The row is disabled before any work starts, so repeated taps cannot start overlapping syncs.
     * Every branch below has to re-enable it.
     */
    private fun timeSynchronize() {
        requireView().findViewById<ViewGroup>(R.id.time_synchronize).isEnabled = false
        (activity as BaseActivity?)!!.showProgressDialogMessage("Синхронизация времени")
        // With no connection, the offline branch at the bottom undoes the progress dialog and the
        // disabled row straight away.
        if (ValidUtils.isInternetAvailable(requireActivity())) {
            CoroutineScope(Dispatchers.Main).launch {
                // The alert goes to the activity that was current before the sync started
                val alertActivity = activity
                // Inside the coroutine this call runs on Dispatchers.Main, and the server
                // comparison only starts after it returns.
                val token =
                    CashBoxUtils.syncTimeToken(requireActivity())
                // The second element of the token pair is shown as the alert text.
                val error = token.second
                // This alert is shown whatever the token result was, before the server time is
                // compared.
                AlertUtils.showAlertNoCustom(alertActivity, error)
                SendUseCase.compareTimeBack(object :
                    DisposableSingleObserver<ResponseDateTime>() {
                    override fun onSuccess(responseDateTime: ResponseDateTime) {
                        // When compareTimeBack returns true, a dialog offers to fix the time. When
                        // it returns false, a toast says the time is correct.
                        val VALID =
                            CompareUtils.compareTimeBack(responseDateTime.datetime)
                        if (VALID) {
                            activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
                                ErrorDialogFragment.newInstance(
                                    "Неверное время в кассе. Хотите выполнить настройку?",
                                    object : CallBackResult {
                                        override fun back(result: String) {
                                            // Only the exact result string "OK" opens the system
                                            // date settings. Any other result just closes the
                                            // dialog.
                                            if (result == "OK") startActivity(
                                                Intent(Settings.ACTION_DATE_SETTINGS)
                                            )
                                        }
                                    }, "TIME"
                                ).show(ft, "")
                            }
                        } else {
                            // The toast needs a live activity as its context, so it is skipped
                            // once the fragment is detached.
                            if (activity != null) {
                                Toast.makeText(
                                    activity,
                                    "Время в кассе верное. Синхронизация не требуется",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // The progress dialog belongs to the hosting BaseActivity, so it can only
                        // be hidden while an activity is attached.
                        if (activity != null) {
                            (activity as BaseActivity?)!!.hideProgressDialogMessage()
                        }
                        // This runs even when the activity is gone; it is skipped if the view
                        // has been destroyed by the time the response arrives.
                        view?.findViewById<ViewGroup>(R.id.time_synchronize)?.isEnabled =
                            true
                    }

                    // Every recovery step here depends on the activity. With no activity attached,
                    // the row stays disabled and no message is shown.
                    override fun onError(e: Throwable) {
                        if (activity != null) {
                            view?.findViewById<ViewGroup>(R.id.time_synchronize)?.isEnabled =
                                true
                            (activity as BaseActivity?)!!.hideProgressDialogMessage()
                            Toast.makeText(
                                activity,
                                "Не удалось синхронизировать время на кассе. Проверьте интернет-соединение", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            }
        } else {
            (activity as BaseActivity?)!!.hideProgressDialogMessage()
            // The view is still attached on this branch, since it runs synchronously from the
            // click.
            requireView().findViewById<ViewGroup>(R.id.time_synchronize).isEnabled = true
            AlertUtils.showAlertNoCustom(activity, getString(R.string.no_connect_internent))
        }
    }

    /**
     * Back navigation is delegated entirely to the base class's backPressLast.
     */
    override fun backPress() {
        backPressLast()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null printer type counts like the portable and black printers: in all three cases the
        // user may connect a printer.
        val printer = ClientApplication.application!!.printerController
            .getPrinterType()
        if (printer == null || printer is PrinterPortable || printer is PrinterBlack) {
            // For any other printer type the row keeps whatever visibility the layout gives it.
            requireView().findViewById<ConstraintLayout>(R.id.connect_printer).setVisible(true)
        }
        // The listeners are attached after the view exists, because setListener uses requireView.
        setListener()
    }

    /**
     * SettingsView callback that opens the cheque settings activity using the fragment's context.
     */
    override fun openChequeSettingsScreen() {
        startActivity(ChequeSettingsActivity.getIntent(context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "SettingsFragment"
        @JvmStatic
        fun newInstance(): SettingsFragment {
            // The fragment is given an empty Bundle, so its arguments are non-null even though it
            // carries no parameters.
            val fragment = SettingsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
