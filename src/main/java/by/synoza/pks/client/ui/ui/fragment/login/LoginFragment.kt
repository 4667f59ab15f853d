/*
 * Runs the PIN login screen: it restores a remembered PIN, checks on first show whether another
 * app launched it by intent, and on the enter button asks the presenter's checkSKO for a boolean
 * before validating the PIN. Control goes from the enter button to signInUser, then to checkSKO
 * (run on the IO scheduler, observed on the main thread), then to signIn and the presenter's
 * validatePin. The presenter answers through the LoginView methods; setupUserNavigationMenu leads
 * to finishSignIn, which switches the host MainActivity to the signed-in menu. initData creates
 * preferenceManager, so it must run before setListener and checkIntentDataOtherApp use it.
 */
package by.synoza.pks.client.ui.ui.fragment.login

import android.os.Parcel
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.ErrorMessageHelper
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent
import by.synoza.pks.client.ui.network.usecase.SendUseCase
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.login.LoginPresenter
import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.client.ui.presentation.view.login.LoginView
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.error.ErrorDialogFragment
import by.synoza.pks.client.ui.ui.fragment.puk.PukFragment
import by.synoza.pks.client.ui.ui.fragment.welcome.WelcomeActivity
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.ui.popup.ForgotPasswordDialogFragment
import by.synoza.pks.client.ui.ui.utils.MyEditText
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.client.ui.utils.sumformatter.DeviceUtils
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.storage.model.PreferenceManager

import com.budiyev.android.codescanner.CodeScanner

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.presenter.InjectPresenter

import timber.log.Timber

/**
 * Each access looks the view up again through requireView, so these properties throw if read
 * before onViewCreated or after the view is destroyed.
 */
private val LoginFragment.pin_field: MyEditText get() = requireView().findViewById(R.id.pin_field)
private val LoginFragment.change_pin: View get() = requireView().findViewById(R.id.change_pin)
private val LoginFragment.imageView15: View get() = requireView().findViewById(R.id.imageView15)

@Layout(id = R.layout.fragment_login)
@SuppressLint("LogNotTimber", "NonConstantResourceId")
class LoginFragment : BaseFragment(), LoginView {
    // Moxy creates and injects this presenter; its results come back through the LoginView
    // overrides below.
    @InjectPresenter
    lateinit var mLoginPresenter: LoginPresenter

    // Read from the TYPE argument in initData; it is an empty string when the argument has no such
    // key.
    private var type: String? = null
    private var checkSOSisFailed = false
    private var codeScanner: CodeScanner? = null
    private lateinit var act: MainActivity
    // Collects the checkSKO subscriptions from signInUser and checkIntentDataOtherApp; clear()
    // disposes them but keeps the container usable when the view is recreated.
    private val disposables = CompositeDisposable()

    // Assigned in initData; any read before that throws UninitializedPropertyAccessException.
    internal lateinit var preferenceManager: PreferenceManager

    override fun backPress() {
        backPressLast()
    }

    // Only resultCode 6666 is acted on, whatever requestCode and data are; it continues through
    // sign to finishSignIn.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            6666 -> {
                sign()
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // initData must come first because it creates preferenceManager, which the listeners and
        // checkIntentDataOtherApp read at once.
        initData()
        setListener()
        checkIntentDataOtherApp()
        initPermission()
    }


    // Serialises the info with ConvertUtils and hands the string back to the calling app with the
    // default request code; nothing happens while detached.
    override fun sendOtherInfoForIntent(otherInfoForIntent: OtherInfoForIntent?) {
        activity?.let {
            val otherInfoJson: String = ConvertUtils.convertObjToString(otherInfoForIntent)
            IntentUseCase.backForOtherApp(IntentUseCase.requestCodeDefault, it, otherInfoJson)
        }
    }

    @SuppressLint("CheckResult")
    override fun setEnabledEnterBtn(enabled: Boolean) {
        // Only hides the progress indicator, whatever value is passed.
        setProgressState(false)
    }

    // Presenter callback after the PIN is accepted; sign leads to checkDocumentNoFiscal and then
    // finishSignIn.
    override fun setupUserNavigationMenu() {
        sign()
    }

    @SuppressLint("CheckResult")
    fun signInUser() {
        // The PIN is saved before validation, so a wrong PIN is stored too when the remember flag
        // is on.
        if (preferenceManager.isRememberCheckBoxLogin) {
            if (pin_field != null) {
                preferenceManager.textLoginPassword = pin_field.text.toString()
            }
        }
        setProgressState(true)
        // With an empty factoryNumber the checkSKO step is skipped entirely and the PIN goes
        // straight to signIn.
        if (preferenceManager.factoryNumber.isNotEmpty()) {
            disposables.add(mLoginPresenter.checkSKO()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ skoExist: Boolean ->
                        if (skoExist) {
                            signIn()
                        } else {
                            // With no SKO, isCheckToken chooses between offering re-initialisation
                            // in dialogView and asking MainActivity to install a token with a
                            // toast.
                            if (mLoginPresenter.isCheckToken) {
                                dialogView()
                            } else {
                                setProgressState(false)
                                activity?.let {
                                    (it as? MainActivity)?.apply {
                                        installToken()
                                    }
                                    Toast.makeText(
                                            it,
                                            it.resources.getString(R.string.cashbox_not_found_message),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }) { error ->
                        setProgressState(false)
                        // Falls back to the generic error title when the throwable has no message.
                        showError(error.message ?: getString(R.string.error_title))
                    })
        } else {
            signIn()
        }
    }


    // Shows the state's message in an ErrorDialogFragment with no callback; skipped while the
    // fragment is detached.
    override fun showErrorDialog(state: State) {
        activity?.let {
            setProgressState(false)
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            val newInstance = ErrorDialogFragment.newInstance(
                    ErrorMessageHelper.getMessageFromState(state),
                    null,
                    ""
            )
            newInstance.show(transaction, "")
        }
    }

    override fun showError(text: String) {
        showBaseError(text)
    }


    // The OK listener is empty, so the button only dismisses the alert and the user stays on the
    // login screen.
    override fun showMessage() {
        setProgressState(false)
        AlertUtils.showAlertOneCustom(activity, requireActivity().resources.getString(R.string.password_empty),
                requireActivity().resources.getString(R.string.ok), 0,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> })
    }

    override fun showDialogForgotPassword() {
        // The callback must implement Parcel writing because CallBackResult requires it; both
        // methods delegate to ParcelableHelper.
        val fragment = ForgotPasswordDialogFragment.newInstance(object : CallBackResult {
            override fun back(result: String?) {
                // Only the one fixed confirmation string opens PukFragment; any other result, null
                // included, resets the presenter's wrong-PIN count.
                when (result) {
                    "\u041e\u041a" -> {
                        openPukFragment()
                    }
                    else -> {
                        mLoginPresenter.resetWrongCount()
                    }
                }
            }

            override fun describeContents(): Int = ParcelableHelper.describeContents(this)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                ParcelableHelper.writeToParcel(this, parcel, flags)
            }
        })
        // Added to R.id.frame and put on the back stack, so Back removes the dialog and returns to
        // this screen.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(R.id.frame, fragment)
            addToBackStack(null)
            commit()
        }
    }

    // In intent mode the screen is restricted and the user is signed in automatically once a token
    // for the other app was registered earlier. Failures are sent back to the caller as error
    // results. Outside intent mode it only opens WelcomeActivity, once, on the first run.
    @SuppressLint("CheckResult")
    private fun checkIntentDataOtherApp() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        act = activity as MainActivity
        if (IntentUseCase.checkIntentData()) {
            change_pin.visibility = View.GONE// кнопка смены ПИНа
            act.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            imageView15.visibility = View.GONE// пропадает шестеренка настроек

            disposables.add(mLoginPresenter.checkSKO()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result) {
                            // The flag is set by finishSignIn on an earlier successful intent-mode
                            // login; signInUser then uses the PIN already in pin_field.
                            if (preferenceManager.isStatusRegistrationTokenOtherApp) {
                                signInUser()
                            }
                        } else {
                            if (mLoginPresenter.isCheckToken) {
                                dialogView()
                            } else {
                                setProgressState(false)
                                activity?.let {
                                    // Intent mode is checked again when the result arrives: if it
                                    // no longer applies a toast is shown, otherwise the app closes
                                    // and returns NO_TOKEN to the caller.
                                    if (!IntentUseCase.checkIntentData()) {
                                        Toast.makeText(
                                                activity,
                                                it.resources.getString(R.string.cashbox_not_found_message_two),
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        IntentUseCase.closeAppAndReturnErrorResult(
                                                requireActivity(),
                                                OperationError.NO_TOKEN.code,
                                                requireActivity().resources.getString(R.string.error_title),
                                                OperationError.NO_TOKEN.message
                                        )
                                    }
                                }
                            }
                        }
                    }) { error ->
                        setProgressState(false)
                        activity?.let {
                            // Any checkSKO failure ends the app with the UNKNOWN code, using the
                            // error's message or the default UNKNOWN message.
                            IntentUseCase.closeAppAndReturnErrorResult(it, OperationError.UNKNOWN.code,
                                    it.resources.getString(R.string.error_title), error.message ?: OperationError.UNKNOWN.message)
                        }
                    })
        } else {
            // Shows WelcomeActivity only while isOneOpenApp is false; nothing in this class sets
            // that flag.
            if( !preferenceManager.isOneOpenApp ){
                // The scope is not tied to the fragment, so the activity null check is what stops
                // WelcomeActivity starting after the fragment has detached during the one-second
                // delay.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        if (activity != null) {
                            startActivity(Intent(activity, WelcomeActivity::class.java))
                        }
                    }
                }
            }
        }
    }
    private fun initPermission(){
    }
    // Offers re-initialisation when no SKO is found. Whatever result the dialog returns, the
    // callback clears other-app state and the catalog, re-runs app init, refreshes the printer's
    // cashbox info, then signs in and sends event 1014.
    private fun dialogView() {
        setProgressState(false)
        Timber.e("==========================================================================================")
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val newInstance = ErrorDialogFragment.newInstance(getString(R.string.new_sko),
            object : CallBackResult {
            override fun back(result: String?) {
                preferenceManager.deleteStateOtherApp()
                BaseRoomUseCase.deleteAllCatalog()
                val application = ClientApplication.application!!
                // blockingGet holds the thread running the callback until initApp finishes, so the
                // printer update below reads the re-initialised cashbox info.
                application.initApp().blockingGet()
                // Обновляем принтер!
                val printController = PrintLocator.getPrintController()!!
                // Each !! throws NullPointerException if that part of the cashbox chain is missing
                // after init.
                val cashboxInfo = application.cashboxAdapter!!.cashBoxExecutor!!.cashboxInfo!!.operationValue!!
                printController.setCashboxInfo(cashboxInfo)

                signIn()
                SendUseCase.sendEvent(1014, "0", "")
            }

            override fun describeContents(): Int = ParcelableHelper.describeContents(this)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                ParcelableHelper.writeToParcel(this, parcel, flags)
            }
        }, "ATTACHED_USB")
        newInstance.show(transaction, "")
    }

    @SuppressLint("MissingPermission")
    private fun setListener() {


        requireView().findViewById<CheckBox>(R.id.remember_pin_checkbox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    // Takes effect at once: with the box unchecked, signInUser stops overwriting
                    // the saved PIN and initData stops restoring it, but the stored text is kept.
                    preferenceManager.isRememberCheckBoxLogin = isChecked// Запоминаем пин
                }

            })

        requireView().findViewById<Button>(R.id.enter_pin_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Timber.d("DeviceUtils.getDeviceName() = ${DeviceUtils.getDeviceName()}")
                    // Continues only when ValidUtils.isDoubleClickButton accepts mLastClickTime
                    // from the base fragment.
                    if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
                        // The device identifier is read once and cached; later taps skip the
                        // permission check.
                        if(preferenceManager.serialDevice.isNotEmpty()){
                                signInUser()
                            }
                        else {
                            if(ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                                // After asking for READ_PHONE_STATE the handler returns without
                                // signing in; login goes on at a later tap once the permission is
                                // granted.
                                ActivityCompat.requestPermissions(requireActivity(), arrayOf(android.Manifest.permission.READ_PHONE_STATE), 60)
                                Toast.makeText(activity, "Отсутствует разрешение для звонков", Toast.LENGTH_SHORT).show()
                            }
                            else{
                                // Android Q and newer use ANDROID_ID; O to P use Build.getSerial,
                                // which needs the permission; older versions use Build.SERIAL.
                                val serial =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            Build.getSerial()
                                        } else {
                                            Build.SERIAL
                                        }
                                    }
                                preferenceManager.serialDevice = serial
                                signInUser()
                            }
                        }
                    }
                }

            })

        requireView().findViewById<Button>(R.id.change_pin)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
                        // Stamping the time before opening PukFragment makes isDoubleClickButton
                        // reject quick repeat taps.
                        mLastClickTime = SystemClock.elapsedRealtime()
                        openPukFragment()
                    }
                }

            })
    }
    // Finishes sign-in only while an activity is attached, because finishSignIn casts and calls
    // into it.
    private fun checkDocumentNoFiscal() {
        if(activity != null){
            finishSignIn()
        }
    }
    private fun sign() {
        checkDocumentNoFiscal()
    }

    // Only operator codes "1", "5" and "910000001" reach validatePin; for example operatorCode "2"
    // shows the invalid-token alert and the PIN is never checked.
    private fun signIn() {
        if (pin_field != null) {
            when (CashBoxUtils.operatorCode) {
                "1","5", "910000001" -> {
                    mLoginPresenter.validatePin(activity, pin_field.text.toString())
                }
                else -> {
                    AlertUtils.showAlertNoCustom(
                            requireActivity(), "Токен недействительный, обратитесь в службу поддержки"
                    )
                }
            }
        }
    }


    // In intent mode it stores the PIN and marks the token as registered, which lets
    // checkIntentDataOtherApp sign in automatically next time. It then hides the progress dialog
    // and switches MainActivity to the signed-in menu with nav_enter checked.
    private fun finishSignIn() {
        if(IntentUseCase.checkIntentData()){
            preferenceManager.textLoginPassword = pin_field.text.toString() // Запоминаем пин
            preferenceManager.isStatusRegistrationTokenOtherApp = true
        }
        (activity as BaseActivity).apply {
            hideProgressDialogMessage()
        }
        (activity as MainActivity).apply {
            setupAuthMenu()
            checkItem(R.id.nav_enter)
        }

    }


    private fun initData() {
        // Resets the shared sign-in flag each time the login view is built.
        EnterUserPresenter.checkSignIn = false
        val install = "Install version apk: " + CashBoxUtils.versionNameApk
        Timber.d(install)

        requireView().findViewById<TextView>(R.id.version).text = install

        preferenceManager = PreferenceManager(requireActivity())

        // requireArguments throws if the fragment was made without newInstance's arguments.
        type = requireArguments().getString(TYPE, "")
        type?.let {
            when (it) {
                // USB_NO asks MainActivity to open its login screen, RESET_PIN shows the reset_pin
                // dialog, and any other value, including the empty default, does nothing.
                USB_NO -> {
                    (activity as MainActivity).apply {
                        openLoginScreen()
                    }
                }
                RESET_PIN -> {
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    val newInstance = ErrorDialogFragment.newInstance(
                            requireActivity().resources.getString(R.string.reset_pin), null, ""
                    )
                    newInstance.show(transaction, "")
                }
                else -> {}
            }
        }
        // The PIN text is restored only while the remember flag is set.
        if (preferenceManager.isRememberCheckBoxLogin) {
            requireView().findViewById<MyEditText>(R.id.pin_field).setText(
                    preferenceManager.textLoginPassword)
        }
        requireView().findViewById<CheckBox>(R.id.remember_pin_checkbox).isChecked =
                (preferenceManager.isRememberCheckBoxLogin)// Восстановление галочки, полученное из настроек
        (requireActivity() as MainActivity).closeVisibleConfig()
    }


    // Clearing before super stops pending checkSKO results from reaching callbacks that use
    // requireView after the view is gone.
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG: String = "LoginFragment"

        private const val TYPE = "TYPE"

        const val RESET_PIN = "RESET_PIN"
        const val USB_NO = "USB_NO"


        /**
         * The only place that sets the TYPE argument that initData needs.
         */
        fun newInstance(type: String): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(TYPE, type)
            fragment.arguments = args
            Timber.d(fragment.javaClass.name)
            return fragment
        }
    }

    // PukFragment is added over fragment_container without a back-stack entry. Any exception, such
    // as requireActivity throwing while detached, is caught and printed, so the tap does nothing.
    private fun openPukFragment() {
        try {
            requireActivity().apply {
                supportFragmentManager.run {
                    PukFragment.newInstance().let {
                        beginTransaction()
                                .add(R.id.fragment_container, it)
                                .commit()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
