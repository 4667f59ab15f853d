/*
 * Shows the after-sale receipt screen, where the cashier can reprint the receipt, print a copy of
 * the bank slip or email the receipt. On view creation it takes the sale receipt from the host
 * activity, binds it to the injected presenter, decides whether the bank-copy button is shown and
 * then wires the buttons. Taps pass a shared click-time guard and then go to the presenter, the
 * printer controller or TerminalFlowController. The presenter answers through the view methods
 * below, several of which post their work to the UI thread.
 */
package by.synoza.pks.client.ui.ui.fragment.print

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.presenter.print.PrintChequeFragmentPresenter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.view.print.PrintChequeFragmentView
import by.synoza.pks.client.ui.ui.activity.SaleChequeStorage
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.SettingsDAOFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.utils.KeyboardUtil
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.presenter.InjectPresenter

import pax.terminal.TerminalPaxUtils

@Layout(id = R.layout.fragment_print_cheque)
@SuppressLint("NonConstantResourceId")
class PrintChequeFragment : SettingsDAOFragment(), PrintChequeFragmentView {

	@InjectPresenter
	internal lateinit var mPrintChequeFragmentPresenter: PrintChequeFragmentPresenter
	/**
	 * Set in onViewCreated from the host activity, so it is null before the view exists.
	 */
	private var chequeStorage: SaleChequeStorage? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The host activity must implement SaleChequeStorage, or this cast throws, and a null
		// context makes the next line's !! throw.
		chequeStorage = context as SaleChequeStorage?
		mPrintChequeFragmentPresenter.bind(chequeStorage!!.saleCheque, this)

		val manager = PreferenceManager(requireActivity())
		// AZUR, EXTERNAL and PAY_IKASSA terminals never show the bank copy; others hide it only
		// when nothing was paid cashless or the device is a PAX910.
		if (TerminalFlowController.typeTerminal == TerminalFlowController.TypeTerminal.AZUR
		|| manager.typeTerminal == TypeTerminal.EXTERNAL.name
		|| manager.typeTerminal == TypeTerminal.PAY_IKASSA.name){
			requireView().findViewById<Button>(R.id.copy_btn_bank).visibility = View.GONE
		}else{
			// compareTo ignores scale, so a cashless value of 0.00 counts as zero here, where
			// equals would not.
			if (chequeStorage!!.saleCheque.cashless.compareTo(BigDecimal.ZERO) == 0 || TerminalPaxUtils.typeTerminal == TerminalPaxUtils.TypeTerminal.PAX910) {
				requireView().findViewById<Button>(R.id.copy_btn_bank).visibility = View.GONE
			}
		}
		// Listeners are attached after the visibility choice, and a hidden bank button keeps its
		// listener but cannot be tapped.
		setListener()
	}

	private fun setListener() {
		requireView().findViewById<Button>(R.id.copy_btn).setOnClickListener { copyBtn() }
		requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener { back() }
		requireView().findViewById<Button>(R.id.copy_btn_bank).setOnClickListener { printBtnBank() }
		requireView().findViewById<Button>(R.id.send_button).setOnClickListener { send() }
	}

	internal fun send() {
		// Each tap action stamps the click time before acting, so the next tap is checked against
		// this one.
		if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
			mLastClickTime = SystemClock.elapsedRealtime()
			KeyboardUtil.hideSoftKeyboard(requireActivity())
			mPrintChequeFragmentPresenter.sendEmail(requireView().findViewById<EditText>(R.id.email_field).text.toString())
		}
	}

	private fun copyBtn() {
		if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
			mLastClickTime = SystemClock.elapsedRealtime()
			// The printer status is queried first, and the copy is asked for only when the result
			// is the SUCCESS name; any other result is dropped without a message.
			ClientApplication.application!!.printerController.getStatusPrinter(requireActivity(), object : CallBackResult {
				override fun back(result: String) {
					if (result == PrinterFlowController.ResponePrinter.SUCCESS.name) {
						mPrintChequeFragmentPresenter.onClickCopyCheque()
					}
				}

				// CallBackResult carries the parcel methods, which are handed to ParcelableHelper.
				override fun describeContents(): Int {
					return ParcelableHelper.describeContents(this)
				}

				override fun writeToParcel(dest: Parcel, flags: Int) {
					ParcelableHelper.writeToParcel(this, dest, flags)
				}
			}, false)
		}
	}

	internal fun back() {
		requireActivity().finish()
	}

	override fun backPress() {
		back()
	}

	override fun errorMessage() {
		// The dialog's OK handler does nothing, so it only closes the alert.
		AlertUtils.showAlertOneCustom(activity, "Невозможно отправить чек на e-mail. " +
				"Отсутствует интернет-подключение", requireActivity().getResources().getString(R.string.ok), 0,
				DialogInterface.OnClickListener { dialog, which -> })
	}

	override fun hideProgressBar() {
		requireActivity().runOnUiThread { setProgressState(false) }
	}

	override fun lockPrintBtn() {
		requireActivity().runOnUiThread { requireView().findViewById<Button>(R.id.copy_btn).setEnabled(false) }
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun showErrorPrintToast(code: Int) {
		if (context != null) {
			requireActivity().runOnUiThread { Toast.makeText(context, getString(R.string.error_print_cheque_message) + code, Toast.LENGTH_LONG).show() }
		}
	}

	override fun showMessageEmail() {
		if (activity != null) Toast.makeText(activity, "Не корректный email", Toast.LENGTH_SHORT).show()
	}

	override fun showToast(messageId: Int) {
		if (activity != null) Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
	}

	override fun showProgressBar() {
		requireActivity().runOnUiThread { setProgressState(true) }
	}

	override fun success() {
		requireActivity().runOnUiThread {
			// Pressing OK clears the email field, ready for the next address.
			AlertUtils.showAlertOneCustom(activity, "Чек успешно отправлен", requireActivity().getResources().getString(R.string.ok), 0,
					DialogInterface.OnClickListener { dialog, which ->
						requireView().findViewById<EditText>(R.id.email_field).setText("")
					})
		}
	}

	override fun unlockPrintBtn() {
		requireActivity().runOnUiThread { requireView().findViewById<Button>(R.id.copy_btn).setEnabled(true) }
	}

	private fun printBtnBank() {
		if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
			mLastClickTime = SystemClock.elapsedRealtime()
			// The slip copy runs on the IO dispatcher in a new scope that is not cancelled with
			// the fragment.
			CoroutineScope(Dispatchers.IO).launch {
				TerminalFlowController.printSlipCopy(requireActivity())
			}
		}
	}

	companion object {

		val TAG = "PrintChequeFragment"

		fun newInstance(): PrintChequeFragment {

			val fragment = PrintChequeFragment()

			// The arguments bundle is empty, so the screen relies on the host activity for its
			// data.
			val args = Bundle()
			fragment.arguments = args
			return fragment
		}
	}
}
