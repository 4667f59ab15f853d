/*
 * Shows a settings screen where the user picks one of five cashless terminal types and keeps that
 * choice in PreferenceManager. On activity creation the fragment attaches its click listeners and
 * opens the preferences. initData then hides the options that do not fit
 * TerminalFlowController.termiamal and checks the radio button that matches the stored type name.
 * Each radio click stores its TypeTerminal name at once and unchecks the other four buttons by
 * hand. Leaving through backPress saves the ikassaPay email and pops the back stack, but it stays
 * on screen while the email field is visible and empty.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.settings.MethodCashlessPresenter
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController
import by.synoza.pks.client.ui.presentation.terminal.TerminalSmartController
import by.synoza.pks.client.ui.presentation.view.settings.MethodCashlessView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.utils.extension.isVisible
import by.synoza.pks.client.ui.utils.extension.setVisible
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.terminal.TypeTerminal
import moxy.presenter.InjectPresenter

@Layout(R.layout.fragment_settings_method)
@SuppressLint("NonConstantResourceId")
class MethodCashlessFragment: BaseFragment(), MethodCashlessView {

    /**
     * The Moxy binder in MethodCashlessFragmentPresentersBinder fills this in with a new
     * MethodCashlessPresenter; the code in this fragment never calls it.
     */
    @InjectPresenter
    lateinit var mSettingsPresenter: MethodCashlessPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListener()
        // This must be assigned before initData, which dereferences it with requireNotNull.
        // setListener can run first because its handlers read the field only when clicked, and by
        // then it is set.
        preferenceManager = PreferenceManager(activity)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stays null until onActivityCreated; the click handlers use safe calls, so a click before
     * that would store nothing.
     */
    private var preferenceManager: PreferenceManager? = null

    /**
     * Visibility is decided first and the checked state second, from the string stored as
     * typeTerminal.
     */
    private fun initData() {
        // With the smart terminal controller the internal option is hidden. Otherwise the NFC,
        // Gandlyarok and soft POS options are hidden, including the image that opens
        // SoftPosSettingsFragment.
        if (TerminalFlowController.termiamal == TerminalSmartController) {
            requireView().findViewById<View>(R.id.internal_terminal).setVisible(false)
        } else {
            requireView().findViewById<View>(R.id.nfc_terminal).setVisible(false)
            requireView().findViewById<View>(R.id.gandlyarok_terminal).setVisible(false)
            requireView().findViewById<View>(R.id.soft_pos_radio).setVisible(false)
            requireView().findViewById<View>(R.id.image_softPos).setVisible(false)
        }

        // The stored value is compared with enum names, so a stored "EXTERNAL" checks
        // external_terminal. A null or unknown value leaves every button unchecked.
        when (requireNotNull(preferenceManager).typeTerminal) {
            TypeTerminal.INTERNAL.name -> {
                requireView().findViewById<RadioButton>(R.id.internal_terminal).isChecked = true
            }
            TypeTerminal.EXTERNAL.name -> {
                requireView().findViewById<RadioButton>(R.id.external_terminal).isChecked = true
            }
            TypeTerminal.TAPXPHONE.name -> {
                requireView().findViewById<RadioButton>(R.id.nfc_terminal).isChecked = true
            }
            TypeTerminal.GANDLYAROK.name -> {
                requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).isChecked = true
            }
            TypeTerminal.PAY_IKASSA.name -> {
                requireView().findViewById<RadioButton>(R.id.soft_pos_radio).isChecked = true
                // Only the PAY_IKASSA case fills the email field, with the previously saved
                // address.
                requireView().findViewById<EditText>(R.id.email_for_ikassa_pay).setText(requireNotNull(preferenceManager).getEmailForIkassaPay())
            }
            else -> {
            }
        }
    }

    private fun setListener() {

        requireView().findViewById<ImageView>(R.id.image_softPos).setOnClickListener {
            ScreensController.replaceFragmentBackNull(
                this,
                SoftPosSettingsFragment.newInstance()
            )
        }

        //назад
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            // Routed through backPress so the email check also applies to this button.
            backPress()
        }

        // The five handlers follow one pattern: save the chosen TypeTerminal name immediately,
        // then clear the other four buttons, because the code itself keeps a single option
        // checked.
        requireView().findViewById<RadioButton>(R.id.internal_terminal).setOnClickListener {
            preferenceManager?.typeTerminal = TypeTerminal.INTERNAL.name
            requireView().findViewById<RadioButton>(R.id.external_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.nfc_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.soft_pos_radio).isChecked = false
        }

        requireView().findViewById<RadioButton>(R.id.external_terminal).setOnClickListener {
            preferenceManager?.typeTerminal = TypeTerminal.EXTERNAL.name
            requireView().findViewById<RadioButton>(R.id.internal_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.nfc_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.soft_pos_radio).isChecked = false
        }

        requireView().findViewById<RadioButton>(R.id.nfc_terminal).setOnClickListener {
            preferenceManager?.typeTerminal = TypeTerminal.TAPXPHONE.name
            requireView().findViewById<RadioButton>(R.id.internal_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.external_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.soft_pos_radio).isChecked = false
        }

        requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).setOnClickListener {
            preferenceManager?.typeTerminal = TypeTerminal.GANDLYAROK.name
            requireView().findViewById<RadioButton>(R.id.internal_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.external_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.nfc_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.soft_pos_radio).isChecked = false
        }

        requireView().findViewById<RadioButton>(R.id.soft_pos_radio).setOnClickListener {
            preferenceManager?.typeTerminal = TypeTerminal.PAY_IKASSA.name
            requireView().findViewById<RadioButton>(R.id.internal_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.external_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.nfc_terminal).isChecked = false
            requireView().findViewById<RadioButton>(R.id.gandlyarok_terminal).isChecked = false
        }
    }

    /**
     * An address is required only while the email field is visible. An empty field shows an alert
     * and keeps the screen open, and a non-empty one is saved before popping. In every other case
     * the back stack is popped without saving. The text is saved as typed, with no format check.
     */
    override fun backPress() {
        if (requireView().findViewById<EditText>(R.id.email_for_ikassa_pay).isVisible) {
            if (requireView().findViewById<EditText>(R.id.email_for_ikassa_pay).text.toString().isEmpty()) {
                AlertUtils.showAlertNoCustom(requireActivity(), "Необходимо ввести почту для работы через ikassaPay")
            } else {
                requireNotNull(preferenceManager).setEmailForIkassaPay(requireView().findViewById<EditText>(R.id.email_for_ikassa_pay).text.toString())
                parentFragmentManager.popBackStack()
            }
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MethodCashlessFragment = MethodCashlessFragment().apply {
            // Starts with an empty arguments bundle; no values are passed in.
            arguments = Bundle()
        }

        const val TAG = "SettingsFragment"
    }
}
