/*
 * Shows three switches backed by PreferenceManager: the HTTP server, background mode and server
 * cheque fields. onViewCreated creates the PreferenceManager, wires the back button and then calls
 * initData, which attaches a listener to each switch before setting it from the stored value.
 * Every toggle writes its value straight to preferences. Turning background mode on or off also
 * calls setKeepScreenOn, and turning cheque fields on restarts the STOMP socket client.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.settings.MethodCashlessPresenter
import by.synoza.pks.client.ui.presentation.socket.SocketUseCase
import by.synoza.pks.client.ui.presentation.view.settings.MethodCashlessView
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.storage.model.PreferenceManager
import android.widget.CompoundButton
import moxy.presenter.InjectPresenter

@Layout(id = R.layout.fragment_settings_system)
@SuppressLint("NonConstantResourceId")
class SystemSettingsFragment : BaseFragment(), MethodCashlessView {

    private val switch_http_server get() = requireView().findViewById<CompoundButton>(R.id.switch_http_server)
    private val background_switch get() = requireView().findViewById<CompoundButton>(R.id.background_switch)
    private val use_server_cheque_fields_switch get() = requireView().findViewById<CompoundButton>(R.id.use_server_cheque_fields_switch)
    private val back_btn get() = requireView().findViewById<View>(R.id.back_btn)

    @InjectPresenter
    lateinit var mSettingsPresenter: MethodCashlessPresenter

    /**
     * Null until onViewCreated. The switch listeners use !! on it, so they depend on that
     * assignment having happened first.
     */
    private var preferenceManager: PreferenceManager? = null

    companion object {
        const val TAG = "SettingsFragment"

        @JvmStatic fun newInstance(): SystemSettingsFragment {
            return SystemSettingsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private fun initData() {
        switch_http_server.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager!!.setHttpServerState(isChecked)
        }
        background_switch.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager!!.setBackGroundOff(isChecked)
            // setKeepScreenOn runs only after the new value has been stored.
            setKeepScreenOn()
        }
        use_server_cheque_fields_switch.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager!!.setUseServerChequeFields(isChecked)

            // Only turning the switch on restarts the client; turning it off only stores false.
            if (isChecked) {
                SocketUseCase.restartStompClient()
            }
        }
        // The listeners are already attached here, so setting isChecked fires them whenever the
        // stored value differs from the switch's current state. For example, a stored true for
        // cheque fields on an unchecked switch writes true back and restarts the STOMP client.
        switch_http_server.isChecked = preferenceManager!!.isHttpServerState
        background_switch.isChecked = preferenceManager!!.isBackGroundOff
        use_server_cheque_fields_switch.isChecked = preferenceManager!!.isUseServerChequeFields
    }

    private fun setListener() {
        back_btn.setOnClickListener {
            backPress()
        }
    }

    override fun backPress() {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached.
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is created before initData because initData reads and writes preferences
        // through it.
        preferenceManager= PreferenceManager(activity)
        setListener()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
