/*
 * Shows one stored document from the operations log in a bottom sheet and lets the user print it,
 * print a copy of its bank slip, or annul a sale. onCreateView loads the document by its ID
 * argument in a coroutine, fills the view and wires up the buttons. The annul path runs
 * rollbackOperation, which checks the battery and the printer, builds a rollback model, and then
 * either goes straight to executeRollback or first reverses the card payment through cardMethod.
 * While an attempt runs, the rollbackState flag blocks closing, printing and a second annul;
 * cancelOperation and setStateButtonForRollback clear it. Results go back through the parcelable
 * callback given to newInstance, or through IntentUseCase when the screen was opened by an intent.
 */
package by.synoza.pks.client.ui.ui

import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import android.os.Parcel
import by.synoza.pks.mobile.utils.ParcelableHelper
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import by.synoza.pks.CallBackResult
import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.operaitons.rollback.RollbackOperation
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.printer.PrintConverter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.fragment.logoperations.adapter.DocumentViewHelper
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.terminal.TypeTerminal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BottomSheetLogOperations : BottomSheetDialogFragment() {

    /**
     * True from the moment annul is tapped until the attempt ends. While it is set, taps on close
     * and print do nothing.
     */
    private var rollbackState = false
    /**
     * Read from the arguments in onCreateView. It receives back("") after a successful annul when
     * there is no intent data.
     */
    private lateinit var callback: CallBackResult

    /**
     * Set while a bank slip copy is printing, so repeated taps are ignored. It is cleared only
     * after printSlipCopy returns on the SUCCESS path.
     */
    private var copyInProgress = false

    /**
     * Cancelled in onDestroyView so the loading coroutine does not keep working on a destroyed
     * view.
     */
    private var loadJob: Job? = null

    /**
     * Both buttons are assigned only after the document has loaded, so they stay null until then.
     */
    var copyBankBtn: Button? = null
    var rollbackBtn: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The !! requires the fragment to be created with a CallBackResult stored under CALLBACK,
        // as newInstance does. Without it, this line throws.
        callback = requireArguments().getParcelable(CALLBACK)!!
        val view = inflater.inflate(R.layout.bottom_sheet_log, container, false)
        // A missing ID becomes an empty string, which is passed to getDocument unchanged.
        val id = requireArguments().getString(ID, "")

        // Runs on the main dispatcher. The view is returned before the document loads, so all
        // listeners and button states are set up later, inside this coroutine.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val document = BaseRoomUseCase.getDocument(id)
            val bankReceipt: String? = getBankReceiptFrom(document)

            DocumentViewHelper.setItemForLogOperation(view, document)
            val closeDialog = view.findViewById<ImageView>(R.id.close_dialog)
            val printBtn = view.findViewById<Button>(R.id.print_log_btn)
            copyBankBtn = view.findViewById(R.id.copy_bank_btn)
            rollbackBtn = view.findViewById(R.id.rollback_btn)

            // The copy button is shown only when a bank receipt exists, the terminal is DRARIVIA,
            // and the document is not an annulled sale.
            if (bankReceipt != null && isAblePrintBankCopy(document)) {
                copyBankBtn?.visibility = View.VISIBLE
            }

            closeDialog.setOnClickListener {
                if (!rollbackState) {
                    dismiss()
                }
            }

            printBtn.setOnClickListener {
                if (!rollbackState) {
                    printDocument(document)
                }
            }

            copyBankBtn?.setOnClickListener {
                // The flag check drops taps while a copy is printing. The blank check also covers
                // a receipt that exists but is empty.
                if (!copyInProgress && !bankReceipt.isNullOrBlank()) {
                    printBankReceipt(bankReceipt!!)
                }
            }

            // This check runs once, at load time, right after the button is looked up.
            if (rollbackBtn != null && !rollbackState) {
                rollbackBtn?.setOnClickListener {
                    // The button is disabled and the flag set before any asynchronous work, so a
                    // second tap cannot start another annul.
                    setEnableButtonRollback(false)
                    rollbackState = true
                    val ui: SaleUI = ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java)!!
                    // Annulling hands back the sale's cash, so the cash amount from the sale body
                    // is checked against the drawer first. When the check fails, the flag is
                    // cleared, the button is re-enabled and an INVALID_CASHBOX_REST message is
                    // shown.
                    if (CashBoxUtils.isCheckBalanceCashBox(ui.getCash().toDouble())) {
                        // A true result continues to rollbackOperation. A false result or an error
                        // only clears rollbackState.
                        ValidUtils.isOpenShiftValid(true)
                            .subscribe({ result ->
                                if (result) {
                                    rollbackOperation(document, rollbackBtn!!)
                                } else {
                                    rollbackState = false
                                }
                            }, { rollbackState = false })
                    } else {
                        Timber.d("========onError Мало наличных в кассе")
                        (activity as BaseActivity).hideProgressDialogMessage()
                        rollbackState = false
                        setEnableButtonRollback(true)
                        showErrorState(by.synoza.pks.mobile.exceptions.State.INVALID_CASHBOX_REST)
                    }
                }
                // At load time this shows the button for sales and turns it into a grey label if
                // the document is already annulled. It also hides the progress dialog.
                setStateButtonForRollback(document, rollbackBtn!!)
            }
        }
        return view
    }

    /**
     * Used both after loading and after a successful annul. Visibility is set only for SALE
     * documents. isStateRollback disables the button, greys it out, changes its text and hides the
     * bank copy button. The method always ends by hiding progress and clearing rollbackState.
     */
    private fun setStateButtonForRollback(document: Document, buttonRollback: Button) {
        if (document.type == DocumentType.SALE.name) {
            buttonRollback.visibility = View.VISIBLE
        }
        if (document.isStateRollback) {
            setEnableButtonRollback(false)
            buttonRollback.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.gray_button_no_active))
            buttonRollback.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_text_no_active))
            buttonRollback.text = "Чек аннулирован"
            copyBankBtn?.visibility = View.GONE
        }
        (activity as BaseActivity).hideProgressDialogMessage()
        rollbackState = false
    }

    /**
     * Sets both properties together, so the button neither looks active nor responds to taps.
     */
    private fun setEnableButtonRollback(activate: Boolean) {
        rollbackBtn?.isEnabled = activate
        rollbackBtn?.isClickable = activate
    }

    /**
     * Does nothing when the fragment is detached, because both the message lookup and the alert
     * need an activity.
     */
    private fun showErrorState(fiscalState: State) {
        if (activity != null)
            setMessage(ErrorMessageHelper.getMessageFromState(fiscalState))
    }

    private fun setMessage(message: String) {
        activity?.let { AlertUtils.showAlertNoCustom(it, message) }
    }

    //----------------------------------------ROLLBACK OPERATION
    @SuppressLint("CheckResult")
    private fun rollbackOperation(document: Document, rollbackBtn: Button) {
        // A failed battery check ends the attempt through cancelOperation without asking the
        // printer for its status.
        if (CashBoxUtils.checkBatteryStatus(requireActivity()))
            ClientApplication.application!!.printerController.getStatusPrinter(
                requireActivity(),
                object : CallBackResult {
                    override fun describeContents(): Int = ParcelableHelper.describeContents(this)

                    override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)

                    override fun back(status: String) {
                        // Any printer status other than SUCCESS cancels the annul and re-enables
                        // the button.
                        if (status == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                            val ui: SaleUI =
                                ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java)!!
                            val rollbackUI = CashBoxUtils.getRollbackUi(ui, UserPreferenceHelper(requireActivity()))
                            val gson = Gson()
                            val json = gson.toJson(rollbackUI)
                            // The UI-layer RollbackUI is copied into the core library's
                            // by.synoza.pks.RollbackUI type through a JSON round trip, because the
                            // two classes are distinct types with matching fields.
                            val coreRollbackUi = gson.fromJson(json, by.synoza.pks.RollbackUI::class.java)
                            CashBoxCoreUtils.setRollbackUi(coreRollbackUi)

                            // compareTo ignores scale, so 0 and 0.00 both count as having no card
                            // part. For example, a totalCashlessSum of 15.50 goes through
                            // cardMethod, while 0 goes straight to executeRollback with an empty
                            // bank receipt.
                            if (rollbackUI!!.totalCashlessSum.compareTo(BigDecimal.ZERO) > 0) {
                                cardMethod(document, rollbackBtn, rollbackUI, ui)
                            } else {
                                executeRollback(document, rollbackBtn, rollbackUI, ui, "")
                            }
                        } else {
                            cancelOperation()
                        }
                    }
                }
            )
        else {
            cancelOperation()
        }
    }

    /**
     * Reverses the card part of the sale before the fiscal annul, choosing the route by the
     * terminal type saved in preferences. EXTERNAL skips the terminal step, the three smart
     * terminal types go through TerminalSmartController, and INTERNAL goes through
     * TerminalFlowController.
     */
    private fun cardMethod(
        document: Document,
        rollbackBtn: Button,
        rollbackUI: RollbackUI,
        sale: SaleUI
    ) {
        val requireActivity = requireActivity()
        // Checks the rollback RRN against the sale's cashless amount. An invalid result clears
        // rollbackState and stops here.
        val isValid = CashBoxUtils.checkValidPaymentMethod(
            requireActivity,
            rollbackUI.rrn,
            sale.cashless
        )
        if(!isValid){
            rollbackState = false
            return
        }

        val rrn = sale.rrn

        val terminalType = PreferenceManager(activity).typeTerminal

        if (terminalType == TypeTerminal.EXTERNAL.name) {
            executeRollback(document, rollbackBtn, rollbackUI, sale, "")
        } else if (terminalType == TypeTerminal.GANDLYAROK.name || terminalType == TypeTerminal.PAY_IKASSA.name || terminalType == TypeTerminal.TAPXPHONE.name) {
            // The sale's original RRN identifies the transaction to reverse.
            TerminalSmartController.transactionOperation(
                requireActivity(),
                rollbackUI.totalCashlessSum,
                TerminalSmartController.ROLLBACK_OPERATION,
                rrn,
                object : CallBackPairResult {
                    override fun describeContents(): Int = CallBackParcelHelper.describeParceble(this)

                    override fun writeToParcel(parcel: Parcel, flags: Int) = CallBackParcelHelper.writeParceble(this, parcel, flags)

                    override fun back(data: kotlin.Pair<Boolean, String>) {
                        // first means success. second carries the error text that is shown before
                        // the attempt is cancelled.
                        if (data.first) {
                            executeRollback(document, rollbackBtn, rollbackUI, sale, "")
                        } else {
                            AlertUtils.showAlertNoCustom(
                                requireActivity(),
                                data.second
                            )
                            cancelOperation()
                        }
                    }
                })

        } else if (terminalType == TypeTerminal.INTERNAL.name) {
            setDialogPaymentMethodConfirmFragment(document, rollbackBtn, rollbackUI, sale)
        } else {
            // Any other terminal type only ends the attempt; the button stays disabled.
            rollbackState = false
        }
    }

    /**
     * Runs the INTERNAL terminal reversal on the IO dispatcher, then switches back to main. On
     * success, pair.second becomes the bank receipt stored with the annul; on failure, it is shown
     * as the error message.
     */
    private fun setDialogPaymentMethodConfirmFragment(
        document: Document,
        rollbackBtn: Button,
        rollbackUI: RollbackUI,
        sale: SaleUI
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val pair: Pair<Boolean, String> =
                TerminalFlowController.startTransaction(
                    requireActivity(),
                    TerminalFlowController.OperationType.ROLLBACK,
                    rollbackUI.totalCashlessSum.toDouble(),
                    sale.rrn,
                    ""
                )

            withContext(Dispatchers.Main) {
                (activity)?.let {
                    Timber.d("========Конец транзакции")
                    if (pair.first) {
                        Timber.d("========executeRollback start")
                        executeRollback(document, rollbackBtn, rollbackUI, sale, pair.second)
                    } else {
                        Timber.d("========show error transaction")
                        (activity as BaseActivity).hideProgressDialogMessage()
                        rollbackState = false
                        // Sets both properties directly here, which matches what
                        // setEnableButtonRollback(true) does.
                        rollbackBtn.isEnabled = true
                        rollbackBtn.isClickable = true
                        AlertUtils.showAlertOneCustomWithMessageTwo(it,
                            getString(R.string.error_transaction),
                            getString(R.string.ok),
                            pair.second,
                            { _, _ ->

                            });
                    }
                }
            }
        }
    }

    /**
     * Performs the fiscal annul on the cashbox. The RollbackOperation runs on the IO scheduler,
     * and its result is handled on the main thread.
     */
    private fun executeRollback(
        document: Document,
        rollbackBtn: Button,
        rollbackUI: RollbackUI,
        sale: SaleUI,
        bankReceipt: String
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            (activity as BaseActivity).showProgressDialogMessage("Аннулирование")
            val operation = RollbackOperation.newInstance(
                PrintConverter(),
                CashboxLocator.getCashbox()
            )
            // The sale's RRN is saved as the last one before the operation runs, whatever the
            // outcome.
            PreferenceManager(activity).saveRRNLAST(sale.rrn)
            // The receipt is empty on the cash-only, EXTERNAL and smart-terminal paths. Only the
            // INTERNAL path passes slip text here.
            rollbackUI.bankReceipt = bankReceipt

            operation.execute(rollbackUI)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // A non-SUCCESS fiscal state re-enables the button and shows the matching
                        // message. The document is left unchanged.
                        if (result.fiscalState != by.synoza.pks.mobile.exceptions.State.SUCCESS) {
                            cancelOperation()
                            showErrorState(result.fiscalState)
                            return@launch
                        }
                        // The document is marked and saved only after fiscal success, so the log
                        // shows the sale as annulled and the button becomes the grey label.
                        document.isStateRollback = true
                        BaseRoomUseCase.updateSaleDocAfterRollback(document)
                        IntentUseCase.apply {
                            // With intent data, the result goes back to the calling app through
                            // IntentUseCase. Otherwise, the parcel callback is notified and the
                            // button state is refreshed in place.
                            if (checkIntentData())
                                successOperationRollBack(
                                    requireActivity(),
                                    getString(R.string.success_rollback_message) + rollbackUI.rollbackingCheque,
                                    rollbackUI.timestamp,
                                    rollbackUI.documentNumber.toString(),
                                    rollbackUI.rollbackingCheque.toString(),
                                    rollbackUI.documentId
                                )
                            else {
                                callback.back("")
                                setStateButtonForRollback(document, rollbackBtn)
                            }
                        }
                    }
                }, { e ->
                    Timber.d("========onError " + e.localizedMessage)
                    // A stream error shows its message when one exists and always re-enables the
                    // button through cancelOperation.
                    e.localizedMessage?.let { setMessage(it) }
                    cancelOperation()
                })
        }
    }

    /**
     * Parses the document body with the model that matches its type. Any other type yields null,
     * which keeps the copy button hidden.
     */
    private fun getBankReceiptFrom(document: Document): String? {
        val gson = Gson()
        val type = document.type
        var bankReceipt: String? = null

        if (type == DocumentType.SALE.name) {
            val ui = gson.fromJson(document.documentBody, SaleUI::class.java)
            bankReceipt = ui.getBankReceipt()
        } else if (type == DocumentType.MONEY_BACK.name) {
            val ui = gson.fromJson(document.documentBody, MoneyBackUI::class.java)
            bankReceipt = ui.getBankReceipt()
        } else if (type == DocumentType.ROLLBACK.name) {
            val ui = gson.fromJson(document.documentBody, RollbackUI::class.java)
            bankReceipt = ui.getBankReceipt()
        }

        return bankReceipt
    }

    private fun isAblePrintBankCopy(document: Document): Boolean {
        // Only a sale can be annulled, so other document types never count as completed rollbacks
        // here.
        val completedRollback = if (document.type == DocumentType.SALE.name) document.isStateRollback else false

        return TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.DRARIVIA && !completedRollback
    }

    /**
     * Prints a copy of the stored bank slip after a printer status check. The false argument is
     * passed to getStatusPrinter unchanged, and copyInProgress blocks new copies in the meantime.
     */
    private fun printBankReceipt(bankReceipt: String) {
        copyInProgress = true

        ClientApplication.application!!.printerController.getStatusPrinter(
            requireActivity(),
            object : CallBackResult {
                override fun describeContents(): Int = ParcelableHelper.describeContents(this)

                override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)

                override fun back(status: String) {
                    if (status == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                        CoroutineScope(Dispatchers.Main).launch {
                            TerminalFlowController.printSlipCopy(requireActivity(), bankReceipt)
                            copyInProgress = false
                        }
                    }
                }
            },
            false)
    }

    /**
     * Prints the whole document after a printer status check. The progress dialog is shown during
     * printing and hidden on both outcomes, and a failed print shows pair.second as an alert.
     */
    private fun printDocument(document: Document) {

        ClientApplication.application!!.printerController.getStatusPrinter(
            requireActivity(),
            object : CallBackResult {
                override fun describeContents(): Int = ParcelableHelper.describeContents(this)

                override fun writeToParcel(parcel: Parcel, flags: Int) = ParcelableHelper.writeToParcel(this, parcel, flags)

                override fun back(status: String) {
                    if (status == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                        CoroutineScope(Dispatchers.Main).launch {
                            (activity as BaseActivity).showProgressDialogMessage("Идет печать")
                            val pair = ClientApplication.application!!
                                .printerController.printDocument(document, requireActivity())
                            // The !! assumes printDocument always supplies a message whenever it
                            // reports failure.
                            if (!pair.first) {
                                setMessage(pair.second!!)
                            }
                            (activity as BaseActivity).hideProgressDialogMessage()
                        }
                    } else {
                        (activity as? BaseActivity)?.hideProgressDialogMessage()
                    }
                }
            },
            false)
    }

    /**
     * When checkIntentData is true, closing the sheet reports CANCEL_USER back through
     * closeAppAndReturnErrorResult.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        IntentUseCase.apply {
            if (checkIntentData())
                closeAppAndReturnErrorResult(
                    requireActivity(),
                    OperationError.CANCEL_USER.code,
                    requireActivity().resources.getString(R.string.error_title),
                    OperationError.CANCEL_USER.message
                )
        }

    }

    override fun onDestroyView() {
        // Stops the document load if the view goes away before the load finishes.
        loadJob?.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded. The parent of the fragment's view is the container that
        // BottomSheetBehavior is attached to.
        BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Shared exit for failed annul steps: it clears the flag, hides progress and re-enables the
     * button. It casts activity to BaseActivity, so it must run while the fragment is attached.
     */
    fun cancelOperation() {
        rollbackState = false
        (activity as BaseActivity).hideProgressDialogMessage()
        setEnableButtonRollback(true)
    }

    companion object {

        const val ID = "ID"
        const val CALLBACK = "CallBackResult"

        /**
         * The only place the ID and CALLBACK arguments are set, and onCreateView reads both. The
         * callback must be Parcelable to fit in the Bundle.
         */
        fun newInstance(id: String, callback: CallBackResult): BottomSheetLogOperations {
            val args = Bundle()
            args.putString(ID, id)
            args.putParcelable(CALLBACK, callback)
            val fragment = BottomSheetLogOperations()
            fragment.arguments = args
            return fragment
        }
    }
}
