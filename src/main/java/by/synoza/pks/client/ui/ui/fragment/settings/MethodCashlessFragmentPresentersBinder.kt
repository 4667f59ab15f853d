/*
 * Supplies Moxy with the presenter field of MethodCashlessFragment. The list holds one field
 * binder, which creates the presenter and writes it into mSettingsPresenter.
 */
package by.synoza.pks.client.ui.ui.fragment.settings

import by.synoza.pks.client.ui.presentation.presenter.settings.MethodCashlessPresenter
import moxy.MvpPresenter
import moxy.MvpView
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy looks this binder up by its generated class name
class `MethodCashlessFragment$$PresentersBinder`: PresenterBinder<MethodCashlessFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MethodCashlessFragment>>
            = mutableListOf(MSettingsPresenterBinder())

    /**
     * Identifies the target field by its name, mSettingsPresenter.
     */
    inner class MSettingsPresenterBinder: PresenterField<MethodCashlessFragment>(
        "mSettingsPresenter",
        null,
        MethodCashlessPresenter::class.java
    ) {
        override fun bind(
            fragment: MethodCashlessFragment,
            presenter: MvpPresenter<out MvpView>
        ) {
            // The cast holds because providePresenter below creates only MethodCashlessPresenter.
            fragment.mSettingsPresenter = presenter as MethodCashlessPresenter
        }

        // Returns a new presenter built with no constructor arguments.
        override fun providePresenter(fragment: MethodCashlessFragment) = MethodCashlessPresenter()
    }
}
