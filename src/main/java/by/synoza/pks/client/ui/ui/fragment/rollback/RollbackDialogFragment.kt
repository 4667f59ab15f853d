/*
 * Runs the refund (rollback) screen for a previously issued cheque and carries the refund from the
 * user's button press to the terminal and the presenter. rollbackUI and listener are stored on the
 * fragment by newInstance, and onViewCreated then binds them to the Moxy presenter. On the
 * rollback button, the fragment checks the battery, the payment method and the printer before
 * asking the presenter to confirm. The card step branches on the terminal type stored in
 * PreferenceManager. Every successful card path ends in setSuccessFragment, which sends the bank
 * receipt to presenter.execute. IntentUseCase.checkIntentData decides whether outcomes go back to
 * a calling app or are shown as local alerts and dialogs.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import by.synoza.pks.CallBackResult
import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogListener
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogPresenter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.presentation.view.rollback.RollbackDialogView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.popup.DialogPaymentMethodConfirmFragment
import by.synoza.pks.client.ui.ui.popup.OkDialogPaymentFragment
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter
import timber.log.Timber
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Layout(id = R.layout.fragment_rollback_dialog)
@SuppressLint("NonConstantResourceId")
class RollbackDialogFragment : BaseFragment(), RollbackDialogView {

    /**
     * Filled in by Moxy injection; every use below dereferences it with !!, so it must be called
     * only after injection.
     */
    @InjectPresenter
    @JvmField
    var mRollbackDialogPresenter: RollbackDialogPresenter? = null

    /**
     * Set only through setRollbackUI, normally from newInstance; may be null, yet the card
     * branches dereference it with !!.
     */
    private var rollbackUI: RollbackUI? = null
    private var listener: RollbackDialogListener? = null

    @OnClick(R.id.back_button)
    fun back() {
        // Without intent data the activity just finishes; with it, the caller receives a
        // CANCEL_USER error. backPress, backView and the success alert all route through here.
        if (!IntentUseCase.checkIntentData()) {
            requireActivity().finish()
        } else {
            IntentUseCase.closeAppAndReturnErrorResult(
                requireActivity(),
                OperationError.CANCEL_USER.code,
                requireActivity().resources.getString(R.string.error_title),
                requireActivity().resources.getString(R.string.cancel_user_error)
            )
        }
    }

    override fun backPress() {
        back()
    }

    override fun backView() {
        back()
    }

    override fun cardMethod() {
        // processCardMethod runs only from the success callback of the printer connection check.
        ClientApplication.checkPrinterConnectedSuccess(requireActivity()) {
            processCardMethod()
        }
    }

    private fun processCardMethod() {
        setVisiblyProgressBar(true)
        val pm = PreferenceManager(requireActivity())
        // Falls back to the last stored RRN when rollbackUI or its rrn is null.
        val rrn: String = rollbackUI?.rrn ?: pm.rrnlast
        val typeTerminal = pm.typeTerminal

        // Matches the stored enum name as a string; a value matching none of the four branches
        // leaves the progress bar shown and starts no transaction.
        if (typeTerminal == TypeTerminal.EXTERNAL.name) {
            setDialogPaymentMethodConfirmFragment()
        } else if (typeTerminal == TypeTerminal.GANDLYAROK.name || typeTerminal == TypeTerminal.PAY_IKASSA.name || typeTerminal == TypeTerminal.TAPXPHONE.name) {
            // The three smart terminal types share one controller; on success no receipt text is
            // available, so an empty string is passed on.
            TerminalSmartController.transactionOperation(
                requireActivity(),
                rollbackUI!!.totalCashlessSum,
                TerminalSmartController.ROLLBACK_OPERATION,
                rrn,
                object : CallBackPairResult {
                    override fun back(result: Pair<Boolean, String>) {
                        if (result.first) {
                            setSuccessFragment("")
                        } else {
                            setError(result.second)
                        }
                    }
                })
        } else if (typeTerminal == TypeTerminal.INTERNAL.name) {
            // startTransaction runs on the IO dispatcher, and its Pair(success, text) is handled
            // back on Main.
            CoroutineScope(Dispatchers.IO).launch {
                val resultTransaction =
                    TerminalFlowController.startTransaction(
                        requireActivity(),
                        TerminalFlowController.OperationType.ROLLBACK,
                        rollbackUI!!.totalCashlessSum.toDouble(),
                        rrn,
                        ""
                    )
                withContext(Dispatchers.Main) {
                    // The fragment may have been detached while the transaction ran; this skips UI
                    // work that would otherwise call requireActivity on a missing activity.
                    if(activity != null) {
                        Timber.d("========Конец транзакции")
                        if (resultTransaction.first) {
                            Timber.d("========executeRollback start")
                            // On success the second element is the bank receipt; on failure, at
                            // 127, it is the error text.
                            setSuccessFragment(resultTransaction.second)
                        } else {
                            setError(resultTransaction.second)
                            Timber.d("========show error transaction")
                        }
                    }
                }
            }
        }
    }

    /**
     * With an external terminal the user confirms the card refund by hand in a dialog showing the
     * cashless sum and currency.
     */
    private fun setDialogPaymentMethodConfirmFragment() {
        val paymentConfirm = object : CallBackResult {
            override fun back(result: String) {
                if (result == DialogPaymentMethodConfirmFragment.OK) {
                    // Removes the confirmation dialog before the success screen replaces the
                    // content.
                    parentFragmentManager.popBackStack()
                    setSuccessFragment("")
                } else {
                    // Any result other than OK only hides the progress bar; no refund is recorded.
                    setVisiblyProgressBar(false)
                }
            }
        }
        ScreensController.replaceFragmentInFrameBackNull(
            this,
            DialogPaymentMethodConfirmFragment.newInstance(
                paymentConfirm,
                19876,
                rollbackUI!!.totalCashlessSum,
                rollbackUI!!.currency
            )
        )

    }

    override fun onActivityResult(rCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(rCode, resultCode, data)
        // Reacts only to the internal RESULT_FR code and ignores resultCode; a null intent yields
        // a null receipt for execute.
        if (rCode == RESULT_FR) {
            mRollbackDialogPresenter!!.execute(data?.getStringExtra("BANK_RECEIPT"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on setRollbackUI and setDialogListener having already run, as newInstance
        // ensures.
        mRollbackDialogPresenter!!.bind(rollbackUI, listener)
    }

    @OnClick(R.id.rollback_btn)
    fun rollbackBtn() {
        // The body runs only when ValidUtils.isDoubleClickButton accepts the last click time,
        // which is then refreshed to now.
        if(ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            checkBackPressClickable = false
            if (CashBoxUtils.checkBatteryStatus(
                    requireActivity())) {
                if (CashBoxUtils.checkValidPaymentMethod(
                        requireActivity(),
                        rollbackUI?.rrn,
                        rollbackUI?.totalCashlessSum
                    )
                ) {
                    // Only the exact SUCCESS name leads to confirmRollback; any other printer
                    // status stops the flow here.
                    ClientApplication.application!!.printerController.getStatusPrinter(
                        requireActivity(),
                        object : CallBackResult {
                            override fun back(result: String) {
                                if (result == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                                    mRollbackDialogPresenter!!.confirmRollback()
                                }
                            }
                        },
                        true
                    )
                }
            }
        }
    }

    /**
     * Keeps the UI model and also hands the core library its own RollbackUI type via a Gson round
     * trip. Fields carry over only where names match; a null input serialises to "null" and comes
     * back as null.
     */
    fun setRollbackUI(rollbackUI: RollbackUI?) {
        this.rollbackUI = rollbackUI

        val gson = Gson()
        val json = gson.toJson(rollbackUI)
        val rollbackUi = gson.fromJson(json, by.synoza.pks.RollbackUI::class.java)
        CashBoxCoreUtils.setRollbackUi(rollbackUi)
    }

    @SuppressLint("CheckResult")
    override fun setVisiblyProgressBar(isVisible: Boolean) {
        setProgressState(isVisible)
    }

    @SuppressLint("SetTextI18n")
    override fun setRollbackInfo(rollbackUI: RollbackUI) {
        (requireView().findViewById<View>(R.id.rollback_num) as TextView).text = getString(
            R.string.format_document_number,
            rollbackUI.rollbackingCheque

        )!!
        (requireView().findViewById<View>(R.id.rollback_sum) as TextView).text = rollbackUI.totalSum.toString()+" "+rollbackUI.currency
        // When launched by intent without user participation, the refund is confirmed
        // automatically once the info is shown, without the button press.
        if (IntentUseCase.checkIntentData() && !IntentUseCase.isUserParticipation()) {
            if (CashBoxUtils.checkValidPaymentMethod(
                    requireActivity(),
                    rollbackUI.rrn,
                    rollbackUI.totalCashlessSum
                )
            ) {
                mRollbackDialogPresenter!!.confirmRollback()
            }

        }
    }

    @SuppressLint("CheckResult")
    override fun showSuccessToast(rollbackUI: RollbackUI) {
        // In intent mode the document number, timestamp, cheque and document id are returned to
        // the caller. Otherwise a non-closable alert is shown, whose OK calls back() and so
        // finishes the activity.
        if (IntentUseCase.checkIntentData()) {
            IntentUseCase.successOperationRollBack(
                requireActivity(),
                getString(R.string.success_rollback_message) + rollbackUI.rollbackingCheque,
                rollbackUI.timestamp,
                rollbackUI.documentNumber.toString(),
                rollbackUI.rollbackingCheque.toString(),
                rollbackUI.documentId
            )
        } else {
            AlertUtils.showAlertNoClose(activity, getString(R.string.success_rollback_message) + rollbackUI.rollbackingCheque,
                requireActivity().resources.getString(R.string.ok),
                0
            ){ _, _ ->
                back()
            }

        }
    }

    /**
     * In intent mode every error closes the app with the UNKNOWN code, even for empty text.
     * Interactively, empty text only hides the progress bar.
     */
    override fun setError(text: String) {
        setVisiblyProgressBar(false)
        if (IntentUseCase.checkIntentData()) {
            IntentUseCase.closeAppAndReturnErrorResult(requireActivity(), OperationError.UNKNOWN.code, requireActivity().resources.getString(R.string.error_title), text)
        } else if (text.isNotEmpty()) {
            AlertUtils.showAlertNoCustom(activity, text)
        }
    }

    override fun showErrorTime() {
        val text = requireActivity().resources.getString(R.string.error_time_)
        if (activity != null) {
            if (!IntentUseCase.checkIntentData()) {
                // Interactively the error dialog is tagged "TIME", and an "OK" result opens the
                // system date settings so the clock can be corrected.
                ScreensController.showFragment(
                    this, ErrorDialogFragment.newInstance(
                        text,
                        object : CallBackResult {
                            override fun back(result: String) {
                                if (result == "OK") {
                                    requireActivity().startActivity(
                                        Intent(
                                            Settings.ACTION_DATE_SETTINGS
                                        )
                                    )
                                }
                            }
                        }, "TIME"
                    )
                )
            } else {
                IntentUseCase.closeAppAndReturnErrorResult(requireActivity(), OperationError.UNKNOWN.code, requireActivity().resources.getString(R.string.error_title), text)
            }
        }
    }

    fun setDialogListener(listener: RollbackDialogListener?) {
        this.listener = listener
    }

    /**
     * Shows the OK screen first, then forwards the receipt, empty for the external and smart
     * terminals, to the presenter through the comment below.
     */
    private fun setSuccessFragment(bankReceipt: String) {
        ScreensController.replaceFragmentInFrameBackNullAllowingStateLoss(this, OkDialogPaymentFragment.newInstance())
        val intent = Intent()
        intent.putExtra("BANK_RECEIPT", bankReceipt)
        // Passes the receipt to the presenter through this fragment's own result handler
        onActivityResult(RESULT_FR, Activity.RESULT_OK, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "RollbackDialogFragment"
        /**
         * Request code used only between setSuccessFragment and onActivityResult, never sent to
         * another activity.
         */
        private const val RESULT_FR = 8888

        @JvmStatic
        fun newInstance(rollbackUI: RollbackUI?, listener: RollbackDialogListener?): RollbackDialogFragment {
            val fragment =
                RollbackDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.setRollbackUI(rollbackUI)
            fragment.setDialogListener(listener)
            return fragment
        }
    }
}
