/*
 * Shows whether a terminal configuration is installed and lets the user start a download through
 * the presenter's caps menu. Results are shown on screen, or, when IntentUseCase.checkIntentData()
 * is true, the app is finished with a success or error result. The presenter reports the starting
 * status through setState and the status after a download through setStateUpdate. The shared
 * checkFirstSign flag links the steps: the download button sets it, and onResume consumes it to
 * show a progress dialog, wait, and then ask the presenter to check the install.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.settings.SettingsConfigurationPresenter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import java.util.Date

@Layout(id = R.layout.fragment_settings_configuration)
@SuppressLint("LogNotTimber", "NonConstantResourceId")
class SettingsConfigurationFragment : BaseFragment(), SettingsConfigurationView {
    @InjectPresenter
    lateinit var configurationPresenter: SettingsConfigurationPresenter

    /**
     * Counts taps on the configuration text. It is checked before it is incremented, so the first
     * trigger comes on the 31st tap (the count resets to 0 and then becomes 1) and each later
     * trigger comes every 30 taps. The count resets even when the terminal is not PAX.
     */
    private var tapCount = 0

    companion object {
        const val TAG = "SettingsConfigurationFragment"
        fun newInstance(): SettingsConfigurationFragment {
            return SettingsConfigurationFragment()
        }

        /**
         * Lives in the companion object, so its value is shared by every instance and outlasts a
         * recreated fragment while the process runs. Only the download button sets it to true.
         */
        var checkFirstSign = false
    }

    /**
     * Used when no configuration is present: shows the not-configured message and reveals the
     * download button so the user can fetch one.
     */
    private fun setError() {
        requireView().findViewById<TextView>(R.id.text_configuration).text =
            getString(R.string.message_not_config)
        requireView().findViewById<Button>(R.id.download_config)
            .apply {
                visibility = View.VISIBLE
            }
    }

    /**
     * In normal use, updates the text and hides the download button. In intent mode, it instead
     * completes the external operation with the current date string and four empty fields.
     */
    private fun setSuccess() {
        if (!IntentUseCase.checkIntentData()) {
            requireView().findViewById<TextView>(R.id.text_configuration).text =
                getString(R.string.no_download_title)
            checkFirstSign = false
            requireView().findViewById<Button>(R.id.download_config)
                .apply {
                    visibility = View.GONE
                }
        } else {
            IntentUseCase.successOperation(
                this.requireActivity(),
                getString(R.string.no_download_title),
                Date().toString(),
                "",
                "",
                "",
                ""
            )
        }
    }

    /**
     * In intent mode, going back does not navigate. It ends the app with CANCEL_USER, the same
     * result closeAppError returns.
     */
    override fun backPress() {
        if (!IntentUseCase.checkIntentData()) {
            backPressLast()
        } else {
            IntentUseCase.closeAppAndReturnErrorResult(
                this.requireActivity(),
                OperationError.CANCEL_USER.code,
                "" + this.requireActivity().resources.getString(R.string.error_title),
                OperationError.CANCEL_USER.message
            )
        }
    }

    /**
     * Delegates to closeAppError, so both names end the app with CANCEL_USER regardless of intent
     * mode.
     */
    fun closeApp() {
        closeAppError()
    }

    fun closeAppError() {
        timber.log.Timber.d("==========closeAppError===========")
        checkFirstSign = false
        IntentUseCase.closeAppAndReturnErrorResult(
            this.requireActivity(),
            OperationError.CANCEL_USER.code,
            "" + this.requireActivity().resources.getString(R.string.error_title),
            OperationError.CANCEL_USER.message
        )
    }


    /**
     * The cast requires the host to be MainActivity. In intent mode the drawer is locked closed
     * and the back icon is hidden.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (IntentUseCase.checkIntentData()) {
            ((activity) as MainActivity).drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            requireView().findViewById<ImageView>(R.id.back).visibility = View.INVISIBLE
        }

        // Asks for the current status; the answer arrives asynchronously through setState.
        configurationPresenter.getStatusConfiguration()


        requireView().findViewById<Button>(R.id.download_config).setOnClickListener {
            // Set before the menu opens so that the next onResume, after returning from the menu,
            // starts the install check.
            checkFirstSign = true
            configurationPresenter.showMenuCaps()
        }

        // Tapping the configuration text 30 times opens the caps menu on PAX terminals
        requireView().findViewById<TextView>(R.id.text_configuration).setOnClickListener {
            if (tapCount == 30) {
                tapCount = 0

                if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.PAX) {
                    configurationPresenter.showMenuCaps()
                }
            }
            tapCount++
        }
    }

    override fun onDestroy() {
        timber.log.Timber.d("==========onDestroy SettingsConfigurationFragment===========")
        super.onDestroy()

    }


    override fun onResume() {
        timber.log.Timber.d("==========onResume SettingsConfigurationFragment===========")
        super.onResume()
        if (checkFirstSign) {
            // Cleared before the check starts so that a later resume does not schedule a second
            // check.
            checkFirstSign = false
            (activity as? BaseActivity)?.showProgressDialogMessage(getString(R.string.loading_install_config))
            // Give the configuration install time to finish before checking its status
            CoroutineScope(Dispatchers.IO).launch {
                delay(10000)
                // Runs on an IO thread after the 10000 ms wait. The outcome comes back through
                // setStateUpdate, which hides the dialog shown above.
                configurationPresenter.checkStatusAfterDownloadConfigPax()
            }
        }
    }

    override fun onStop() {
        timber.log.Timber.d("==========onStop SettingsConfigurationFragment===========")
        super.onStop()

    }

    /**
     * Handles the starting status: false shows the error UI and true shows the success path. It
     * also clears the download flag.
     */
    override fun setState(state: Boolean) {
        checkFirstSign = false
        if (!state) {
            setError()
        } else {
            setSuccess()
        }

    }

    /**
     * Handles the status after a download. There are four outcomes: failure in normal use shows
     * the error UI plus an alert; failure in intent mode ends the app with NO_DOWNLOAD_CONFIG;
     * success runs setSuccess in normal use or returns a success result in intent mode. In every
     * case the progress dialog is hidden afterwards, which requires the host to be a BaseActivity.
     */
    override fun setStateUpdate(state: Boolean) {
        timber.log.Timber.d("==========setStateUpdate===========" + state)

        if (!state) {

            if (!IntentUseCase.checkIntentData()) {
                setError()
                AlertUtils.showAlertNoCustom(
                    this.activity,
                    getString(R.string.error_intall_config_text)
                )

            } else {
                IntentUseCase.closeAppAndReturnErrorResult(
                    this.requireActivity(),
                    OperationError.NO_DOWNLOAD_CONFIG.code,
                    "" + getString(R.string.error_title),
                    "" + getString(R.string.error_intall_config_text)
                )
            }

        } else {
            if (!IntentUseCase.checkIntentData()) {
                setSuccess()
            } else {
                IntentUseCase.successOperation(
                    this.requireActivity(),
                    getString(R.string.success_config_download),
                    Date().toString(),
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
        ((activity) as BaseActivity).hideProgressDialogMessage()


    }


    /**
     * Forwards the presenter's progress flag to the base fragment's progress indicator.
     */
    override fun showProgress(state: Boolean) {
        setProgressState(state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
