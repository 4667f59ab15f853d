/*
 * Tells Moxy that SoftPosSettingsFragment has one injected presenter field, mSettingsPresenter.
 * Moxy reads the list from getPresenterFields, creates the presenter with providePresenter and
 * stores it in the fragment with bind.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import by.synoza.pks.client.ui.presentation.presenter.settings.SoftPosPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import java.util.ArrayList

// Binds the injected presenter field of the fragment for Moxy
class `SoftPosSettingsFragment$$PresentersBinder` : PresenterBinder<SoftPosSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SoftPosSettingsFragment>> {
        // The capacity of 1 matches the single injected field.
        val list = ArrayList<PresenterField<in SoftPosSettingsFragment>>(1)
        list.add(MSettingsPresenterBinder())
        return list
    }

    inner class MSettingsPresenterBinder : PresenterField<SoftPosSettingsFragment>(
        "mSettingsPresenter",
        null,
        SoftPosPresenter::class.java
    ) {
        override fun bind(
            fragment: SoftPosSettingsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast succeeds for the SoftPosPresenter built by providePresenter; a presenter of
            // any other type would throw ClassCastException.
            fragment.mSettingsPresenter = presenter as SoftPosPresenter
        }

        override fun providePresenter(fragment: SoftPosSettingsFragment): MvpPresenter<*> {
            // Each call returns a new presenter with no arguments and does not read the fragment.
            return SoftPosPresenter()
        }
    }
}
