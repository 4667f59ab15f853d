/*
 * Tells Moxy that SystemSettingsFragment has one injected presenter field, mSettingsPresenter, of
 * type MethodCashlessPresenter. Moxy takes the field list from getPresenterFields, builds the
 * presenter with providePresenter and assigns it with bind.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import by.synoza.pks.client.ui.presentation.presenter.settings.MethodCashlessPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import java.util.ArrayList

// Binds the injected presenter field of the fragment for Moxy
class `SystemSettingsFragment$$PresentersBinder` : PresenterBinder<SystemSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SystemSettingsFragment>> {
        // The capacity of 1 matches the single injected field.
        val list = ArrayList<PresenterField<in SystemSettingsFragment>>(1)
        list.add(MSettingsPresenterBinder())
        return list
    }

    inner class MSettingsPresenterBinder : PresenterField<SystemSettingsFragment>(
        "mSettingsPresenter",
        null,
        MethodCashlessPresenter::class.java
    ) {
        override fun bind(
            fragment: SystemSettingsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast succeeds for the MethodCashlessPresenter from providePresenter; a presenter
            // of any other type would throw ClassCastException.
            fragment.mSettingsPresenter = presenter as MethodCashlessPresenter
        }

        override fun providePresenter(fragment: SystemSettingsFragment): MvpPresenter<*> {
            // Each call creates a new presenter with no arguments; the fragment argument is not
            // read.
            return MethodCashlessPresenter()
        }
    }
}
