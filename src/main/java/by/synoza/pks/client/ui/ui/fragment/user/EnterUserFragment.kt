/*
 * Implements the sign-in screen, where a user is picked from a spinner filled from the presenter's
 * userNames and a PIN is typed. Sign-in first checks the printer on an IO coroutine and may try to
 * connect one. It then hands the password to EnterUserPresenter.validatePassword, and the
 * presenter answers through the EnterUserView callbacks (showMessage, startAdministrative and the
 * intent methods). PreferenceManager keeps the last user name, a remembered-password flag and a
 * flag for sign-in requested by another app; these restore the selection or start sign-in
 * automatically. onViewCreated must run initData before the listener and restore steps, because
 * those read pref and the bound presenter.
 */
package by.synoza.pks.client.ui.ui.fragment.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterAzur
import by.synoza.pks.client.ui.client.print.PrinterBlack
import by.synoza.pks.client.ui.client.print.PrinterFM
import by.synoza.pks.client.ui.client.print.PrinterPortable
import by.synoza.pks.client.ui.client.print.PrinterSunmi
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.client.sharedprefs.user.User
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter
import by.synoza.pks.client.ui.presentation.view.user.EnterUserView
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.login.scanning.ScanningPrinterActivity
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.utils.MyEditText
import by.synoza.pks.client.ui.utils.KeyboardUtil
import by.synoza.pks.client.ui.utils.PrinterUtils
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.storage.model.PreferenceManager
import drarivia.printer.PrinterDrarivia
import apollo.printer.PrinterApollo
import dorvovan.printer.PrinterDorvoVan
import pax.printer.PrinterPax
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter
import timber.log.Timber

/**
 * The fragment accessors look the view up again on every read and call requireView, so they throw
 * when the fragment has no view.
 */
private val EnterUserFragment.enter_user_button: Button get() = requireView().findViewById(R.id.enter_user_button)
private val EnterUserFragment.user_name_password_field: MyEditText get() = requireView().findViewById(R.id.user_name_password_field)
private val EnterUserFragment.user_name_field: EditText get() = requireView().findViewById(R.id.user_name_field)
private val EnterUserFragment.spinner: Spinner get() = requireView().findViewById(R.id.spinner)
private val EnterUserFragment.remember_pin_checkbox: CheckBox get() = requireView().findViewById(R.id.remember_pin_checkbox)
/**
 * These two accessors are on View, so callers pass requireView() themselves.
 */
private val View.image_visible_password: ImageView get() = findViewById(R.id.image_visible_password)
private val View.error_view: TextView get() = findViewById(R.id.error_view)

@Layout(id = R.layout.fragment_enter_user)
@SuppressLint("NonConstantResourceId")
class EnterUserFragment : BaseFragment(), EnterUserView, View.OnClickListener {

    companion object {
        const val TAG = "EnterUserFragment"
        /**
         * onActivityResult compares against this code to reload the user list after a password
         * reset.
         */
        const val REQUEST_RESET_PASSWORD = 1

        fun newInstance(): EnterUserFragment {
            val fragment = EnterUserFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // Filled through Moxy by the generated EnterUserFragment$$PresentersBinder.
    @InjectPresenter
    internal lateinit var mEnterUserPresenter: EnterUserPresenter

    // Spinner index of the current user; onItemSelected compares against it, so selecting the same
    // index again does not clear the PIN.
    private var positionUser = 0
    // Assigned only in openAdministrative; intentAdministrative and intentSale read it, so they
    // depend on that method having run first.
    private lateinit var mainActivity: MainActivity
    // True while the password is shown as plain text; the eye icon flips it.
    private var checkPassword = false
    private var adapter: ArrayAdapter<String>? = null
    // Created in initData, which onViewCreated calls before any other step reads it.
    private lateinit var pref: PreferenceManager

    // When another app launched the activity with data, this shows progress, waits 500 ms on IO
    // and then checks again; sign-in starts by itself only if a previous sign-in from that app was
    // remembered, otherwise progress is cleared.
    private fun checkIntentForOtherApp() {
        if (IntentUseCase.checkIntentData()) {
            activity as MainActivity
            setProgressState(true)
            CoroutineScope(Dispatchers.IO).launch {
                delay(500L)
                // The check is repeated after the delay, so data cleared within those 500 ms
                // cancels both the image change and the automatic sign-in.
                if (IntentUseCase.checkIntentData())
                    withContext(Dispatchers.Main) {
                        requireView().findViewById<ImageView>(R.id.imageView18)?.visibility = View.GONE
                    }

                if (IntentUseCase.checkIntentData() && pref.isStatusRegistrationUserOtherApp) {
                    withContext(Dispatchers.Main) {
                        signIn()
                    }
                } else {
                    withContext(Dispatchers.Main) { setProgressState(false) }
                }
            }
        }
    }

    // Only an explicit isRegistered of false, not null, sends the event and shows error_view,
    // whose click listener in setListener repeats the same toast; a missing cashbox adapter or
    // info throws at the !! lines.
    private fun checkValidCertInfo() {
        setProgressState(true)
        val cashboxAdapter = ClientApplication.application!!.cashboxAdapter!!
        val cashboxInfo = cashboxAdapter.cashboxInfo!!
        val operationValue = cashboxInfo.operationValue

        if (
            operationValue != null &&
            operationValue.isRegistered != null &&
            !operationValue.isRegistered
        ) {
            SendUseCase.sendEvent(
                3,
                "103",
                ""
            )
            if (activity != null) {
                Toast.makeText(
                    activity,
                    "Срок действия сертификата СКО окончен. Чтобы продолжить работу с кассой обратитесь в службу технической поддержки для замены СКО",
                    Toast.LENGTH_SHORT
                ).show()
                requireView().error_view!!.visibility = View.VISIBLE
            }
        }

        // Progress is cleared synchronously, so the true/false pair only wraps this method's own
        // work.
        setProgressState(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListener() {
        if (enter_user_button != null)
            enter_user_button.setOnClickListener {
                // isDoubleClickButton receives the previous click time; only when it returns true
                // is the time refreshed and sign-in started, which filters rapid repeated taps.
                if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
                    mLastClickTime = SystemClock.elapsedRealtime()
                    signIn()
                }
            }

        if (requireView().image_visible_password != null)
            requireView().image_visible_password?.setOnClickListener {
                // The input type and the icon are switched together, and checkPassword is flipped
                // afterwards so the next tap takes the other branch.
                if (!checkPassword) {
                    user_name_password_field!!.inputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    requireView().image_visible_password!!.setImageResource(
                        R.drawable.baseline_visibility_white_24
                    )
                } else {
                    requireView().image_visible_password!!.setImageResource(
                        R.drawable.baseline_visibility_off_white_24)
                    // The class and variation flags occupy separate bits (1 and 0x80), so adding
                    // them gives the same value as a bitwise or.
                    user_name_password_field!!.inputType =
                        InputType.TYPE_CLASS_TEXT +
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                checkPassword = !checkPassword
            }

        initAdapter()
        // Every touch is consumed with the keyboard hidden, so the name field cannot be typed into
        // and changes only through setItemSpinner.
        user_name_field?.setOnTouchListener { _, _ ->
            KeyboardUtil.hideSoftKeyboard(requireActivity())
            true
        }

        // Starts with index 0 and a fixed label; setStateSpinnerItem may replace both afterwards
        // from saved preferences.
        setItemSpinner(0, "Администратор")
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentAdapter: AdapterView<*>,
                                        view: View, position: Int, id: Long) {
                // The first callback the Spinner fires for index 0 matches positionUser 0 and is
                // skipped; choosing another user clears the PIN, unchecks the box and resets the
                // stored flag, so a remembered PIN never carries over to a different user.
                if (position != positionUser) {
                    val item = parentAdapter.getItemAtPosition(position).toString()
                    pref.setStatePasswordSelectUser(false)
                    requireView().findViewById<MyEditText>(R.id.user_name_password_field)
                        .setText("")
                    requireView().findViewById<CheckBox>(R.id.remember_pin_checkbox)
                        .isChecked = false
                    setItemSpinner(position, item)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        requireView().findViewById<TextView>(R.id.error_view)
            ?.setOnClickListener {
            if (activity != null)
                Toast.makeText(
                    activity,
                    "Срок действия сертификата СКО окончен. Чтобы продолжить работу с кассой обратитесь в службу технической поддержки для замены СКО",
                    Toast.LENGTH_SHORT).show()
        }
    }

    // Builds the list from the presenter's userNames; onActivityResult calls it again to show the
    // reloaded list after a password reset.
    private fun initAdapter() {
        adapter = ArrayAdapter(this.requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            mEnterUserPresenter.userNames)

        adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = adapter
    }

    // Keeps the fragment's index, the presenter's selection and the shown name in step, so sign-in
    // checks the user whose name is displayed.
    fun setItemSpinner(positionItem: Int, nameItem: String) {
        positionUser = positionItem
        mEnterUserPresenter.setSelectedUserPosition(positionItem)
        user_name_field!!.setText(nameItem)
    }

    override fun backPress() {
        backPressLast()
    }

    // It creates pref and binds a UserPreferenceHelper to the presenter before setListener builds
    // the adapter from userNames.
    private fun initData() {
        pref = PreferenceManager(requireActivity())
        mEnterUserPresenter
            .bind(UserPreferenceHelper(requireActivity()))
    }

    // Finds the saved name in userNames and, only when the remembered-password flag is set,
    // selects that index, fills in the stored password and checks the box; the first matching name
    // that has a user object ends the search.
    private fun setStateSpinnerItem() {
        val userName = pref.userNameForSpinner
        for ((index, item) in mEnterUserPresenter.userNames.withIndex()) {
            if (userName == item) {
                mEnterUserPresenter.getSelectedUser(index)?.let { selectedUser ->
                    if (pref.isStatePasswordSelectUser) {
                        // setItemSpinner right after sets positionUser to this index, so the
                        // selection callback sees no change and keeps the restored PIN.
                        spinner.setSelection(index)
                        setItemSpinner(index, userName!!)
                        user_name_password_field!!.setText(selectedUser.password.toString())
                        remember_pin_checkbox.isChecked = true
                    }
                    return
                }
            }
        }
    }

    // Saves the user name and the remember state, then either opens the shift item with an
    // authorized menu limited to user.permissions, or, for a request from another app, lets the
    // presenter choose the action from typeIntent; that path ends in one of the intent callbacks.
    private fun openAdministrative(user: User) {
        if (activity != null) {
            mainActivity = (activity as MainActivity)
            pref.setUserNameForSpinner(user.name)
            saveStateRememberPassword()
            val type = IntentUseCase.typeIntent
            setProgressState(true)
            if (!IntentUseCase.checkIntentData()) {
                mainActivity.checkItem(R.id.shift)
                mainActivity.setBaseMenuAuthorized()
                mainActivity.setStatusName(user_name_field.text.toString())
                mainActivity.setMenuStatePermission(user.permissions)
            } else {
                mEnterUserPresenter.logicIntentForOtherApp(type, user)
            }
        }

    }

    override fun setupUserField(user: User) {
        requireView().findViewById<EditText>(R.id.user_name_field).setText(user.name)
    }

    private fun openScanningActivity() {
        try {
            val intent = Intent(activity, ScanningPrinterActivity::class.java)
            // The result comes back through onActivityResult.
            startActivityForResult(intent, 6666)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The flag becomes true only when the box is checked and the typed text equals the selected
    // user's password, and an unchecked box clears it. A checked box with a wrong PIN leaves the
    // stored value unchanged, and any exception is swallowed so sign-in continues.
    private fun saveStateRememberPassword() {
        try {
            val selectedUser = mEnterUserPresenter
                .getSelectedUser(positionUser)
            if (remember_pin_checkbox.isChecked) {
                if (user_name_password_field!!.text.toString() == selectedUser.password) {
                    pref.setStatePasswordSelectUser(true)
                }
            } else {
                pref.setStatePasswordSelectUser(false)
            }
        } catch (ignored: Exception) {}
    }

    // The only place that sets the flag checkIntentForOtherApp reads: a sign-in with the box
    // checked while another app's request is active.
    private fun saveStateSignIn() {
        if (remember_pin_checkbox.isChecked && IntentUseCase.checkIntentData()) {
            pref.setStatusRegistrationUserOtherApp(true)
        }
    }

    // A ready printer goes straight to password validation. Otherwise the printer type decides:
    // with no type, or for PrinterBlack and PrinterPortable, a connection is attempted first; the
    // listed built-in types show a not-responding message; any other type only re-enables the
    // button.
    internal fun signIn() {
        setProgressState(true)
        user_name_password_field?.let { passwordField ->
            CoroutineScope(Dispatchers.IO).launch {
                val application = ClientApplication.application!!
                val printerController = application.printerController
                // first is the ready flag; second is the text later passed to the connect-printer
                // alert.
                val statePrinterPair = printerController.isStatePrinter()
                if (statePrinterPair.first) {
                    // This call runs on the IO coroutine, which is why showMessage and
                    // startAdministrative move their work onto the UI thread themselves.
                    mEnterUserPresenter.validatePassword(passwordField.text
                        .toString())
                } else {
                    when (application.printerController.getPrinterType()) {
                        null -> {
                            checkConnectPrinter(statePrinterPair,
                                passwordField.text.toString())
                        }
                        is PrinterSunmi, is PrinterDorvoVan, is PrinterApollo, is PrinterPax,
                        is PrinterAzur, is PrinterDrarivia, is PrinterFM -> {
                            withContext(Dispatchers.Main) {
                                printerController.showMessageNotResponsePrinter(requireActivity())
                                enableButton()
                            }
                        }
                        is PrinterBlack, is PrinterPortable -> {
                            checkConnectPrinter(statePrinterPair,
                                passwordField.text.toString())

                        }
                        else -> enableButton()
                    }
                }
            }
        }
    }

    // Продолжение возобновляется только если принтер не готов после подключения или при исключении
    private suspend fun checkConnectPrinter(statePrinterPair: Pair<Boolean, String>,
                                            password: String): Boolean {
        // Tries to connect, reads the printer state again and validates the password when it is
        // ready; otherwise it offers the connect-or-skip alert.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A host that is not a BaseActivity makes this cast throw, and the catch below
                    // turns that into the alert path.
                    val mActivity = getActivity() as BaseActivity
                    //Если не получается подключить принтер
                    if (!PrinterUtils.setConnectPrinterIfCanIt(mActivity)) {
                        withContext(Dispatchers.Main) {
                            enableButton()
                            showErrorStatConnectPrinter(password, statePrinterPair)
                        }
                        return@launch
                    }
                    val application = ClientApplication.application!!
                    val printerController = application.printerController
                    val printerState = printerController.isStatePrinter()
                    withContext(Dispatchers.Main) {
                        if (printerState.first)
                            mEnterUserPresenter.validatePassword(password)
                        else {
                            continuation.resume(true)
                            showErrorStatConnectPrinter(password, statePrinterPair)
                            enableButton()
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    continuation.resume(true)
                    showErrorStatConnectPrinter(password, statePrinterPair)
                    enableButton()
                }
            }
        }
    }

    // One button handler validates the password without a printer and the other opens
    // ScanningPrinterActivity; a failure to build the dialog is only logged.
    fun showErrorStatConnectPrinter(password: String, statePrinterPair: Pair<Boolean, String>) {
        try {
            AlertUtils.showAlertTwoButtonNoCustom(
                activity,
                statePrinterPair.second,
                getString(R.string.no_connect_printer),
                "подключить",
                "пропустить",
                { _, _ -> mEnterUserPresenter.validatePassword(password) },
                { _, _ -> openScanningActivity() }
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Saves the other-app sign-in flag, then switches the menu item through mainActivity, which
    // openAdministrative has already set.
    override fun intentAdministrative(user: User) {
        saveStateSignIn()
        mainActivity.checkItem(R.id.nav_admin_operations)
    }

    override fun intentSale() {
        saveStateSignIn()
        mainActivity.checkItem(R.id.nav_sale)
    }

    override fun intentLoginFinish() {
        saveStateSignIn()
        IntentUseCase.intentLoginFinish(requireActivity())
    }

    override fun logOperation() {
        if (activity != null)
            IntentUseCase.logOperation(
                activity!!,
                activity!!.intent.getStringExtra("NUMBER_CHECK")
            )
    }

    override fun printLastCheck() {
        if (activity != null) {
            IntentUseCase.printLastCheck(activity!!)
        }
    }

    override fun printBase64() {
        IntentUseCase.printBase64(requireActivity())
    }

    override fun controlTape() {
        if (activity != null) {
            IntentUseCase.controlTape(activity!!)
        }
    }

    // The presenter's failure path: it re-enables the button and clears progress on the UI thread,
    // because the call can arrive from an IO coroutine.
    override fun showMessage(messageRes: Int) {
        if (activity != null) {
            activity?.runOnUiThread {
                enter_user_button.isEnabled = true
                enter_user_button.isClickable = true
                setProgressState(false)
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Runs on the UI thread because validatePassword may be called from the IO coroutine in
    // signIn.
    override fun startAdministrative(user: User) {
        activity?.runOnUiThread {
            setProgressState(false)
            openAdministrative(user)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A result code of 6666 starts sign-in again; RESULT_OK for REQUEST_RESET_PASSWORD
            // reloads the users and rebuilds the adapter.
            resultCode == 6666 -> signIn()
            requestCode == REQUEST_RESET_PASSWORD && resultCode == Activity.RESULT_OK -> {
                mEnterUserPresenter.resetUserList()
                initAdapter()
            }
        }
    }

    // The work is posted to the UI thread, so IO coroutines can call this; with no activity
    // attached nothing happens.
    internal fun enableButton() {
        try {
            activity?.runOnUiThread {
                setProgressState(false)
                requireView().findViewById<Button>(R.id.enter_user_button).isEnabled = true
                requireView().findViewById<Button>(R.id.enter_user_button).isClickable = true
            }
        } catch (ignore: Exception) { Timber.e(ignore) }
    }

    @SuppressLint("LogNotTimber")
    override fun onResume() {
        super.onResume()
        // Each resume clears progress, runs the other-app check, which may start sign-in, and
        // re-enables the button.
        setProgressState(false)
        checkIntentForOtherApp()
        enableButton()
        (requireActivity() as MainActivity).closeVisibleConfig()
    }

    @SuppressLint("LogNotTimber", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The steps run in order: initData creates pref and binds the presenter, setListener
        // builds the adapter and listeners, setStateSpinnerItem then restores the saved selection,
        // and the certificate check and document sending follow.
        super.onViewCreated(view, savedInstanceState)
        myView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        initData()
        setListener()
        setStateSpinnerItem()
        checkValidCertInfo()
        sendDocuments()
    }

    fun sendDocuments() {
        // Sending runs on IO in a scope not tied to the fragment's lifecycle; it is skipped only
        // when no activity is attached at that moment.
        CoroutineScope(Dispatchers.IO).launch {
            activity?.let { SendUseCase.sendDocuments() }
        }
    }

    // Clicks are handled by the listeners set in setListener, so this interface method has no
    // body.
    override fun onClick(v: View) { }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
