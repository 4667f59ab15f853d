/*
 * Shows a list of BankSoftPos entries and lets the user reload or save them through an injected
 * SoftPosPresenter. In onActivityCreated the fragment wires its buttons, attaches the adapter,
 * gives the presenter a PreferenceManager and then asks it to load banks. The presenter reports
 * back through the SoftPosView callbacks: setListBank fills the adapter, setStateProgress toggles
 * the progress indicator and showMessage opens an alert. Saving sends the presenter a copy of the
 * adapter's current banks.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.settings.SoftPosPresenter
import by.synoza.pks.client.ui.presentation.view.settings.SoftPosView
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.settings.adapter.ListenerCallback
import by.synoza.pks.client.ui.ui.fragment.settings.adapter.SoftPosAdapter
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.bank.BankSoftPos
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter

@Layout(id = R.layout.softpos_settings_fragment)
@SuppressLint("NonConstantResourceId")
class SoftPosSettingsFragment : BaseFragment(), SoftPosView {

    /**
     * Each access looks the view up again through requireView(), so these getters throw
     * IllegalStateException when used before the view exists or after it is destroyed.
     */
    private val recycler get() = requireView().findViewById<RecyclerView>(R.id.recycler)
    private val refresh get() = requireView().findViewById<View>(R.id.refresh)
    private val back_btn get() = requireView().findViewById<View>(R.id.back_btn)
    private val save_button get() = requireView().findViewById<View>(R.id.save_button)

    @InjectPresenter
    lateinit var mSettingsPresenter: SoftPosPresenter

    /**
     * Built on first access; its item callback forwards the tapped bank to onTaskSelected.
     */
    private val adapter by lazy {
        SoftPosAdapter(
            object : ListenerCallback {
                override fun invoke(bank: BankSoftPos) {
                    onTaskSelected(bank)
                }
            }
        )
    }

    companion object {
        const val TAG = "SettingsFragment"

        @JvmStatic
        fun newInstance(): SoftPosSettingsFragment {
            return SoftPosSettingsFragment().apply {
                // An empty Bundle, so arguments is never null even though the fragment reads no
                // values from it.
                arguments = Bundle()
            }
        }
    }

    private fun initData() {
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(requireActivity())
    }

    private fun saveBank() {
        // toList hands the presenter a separate list, so later changes to the adapter's list do
        // not reach the list being saved.
        mSettingsPresenter.saveBanks(adapter.banks.toList())
    }

    private fun setListener() {
        refresh.setOnClickListener {
            // The adapter is emptied first, so entries from the previous load are not still shown
            // when setListBank adds the refreshed ones.
            adapter.clear()
            mSettingsPresenter.refreshBanks()
        }
        back_btn.setOnClickListener {
            backPress()
        }
        save_button.setOnClickListener {
            saveBank()
            // The toast appears as soon as saveBanks returns and does not depend on any result
            // from it.
            Toast.makeText(requireActivity(), "Настройки сохранены", Toast.LENGTH_SHORT).show()
        }
    }

    override fun backPress() {
        // The null-safe calls make this a no-op when the fragment is not attached to an activity.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListener()
        initData()
        // The PreferenceManager is assigned before loadBanks so the presenter already has it when
        // loading starts.
        mSettingsPresenter.preferenceManager = PreferenceManager(activity)
        mSettingsPresenter.loadBanks()
    }

    override fun setListBank(list: List<BankSoftPos>) {
        adapter.addList(list)
    }

    override fun setStateProgress(state: Boolean) {
        setProgressState(state)
    }

    override fun showMessage(text: String) {
        // If the fragment is detached, the message is dropped instead of raising an alert.
        activity?.let { activity ->
            AlertUtils.showAlertNoCustom(activity, text)
        }
    }

    // Selecting a bank in the list currently has no effect
    private fun onTaskSelected(bank: BankSoftPos) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
