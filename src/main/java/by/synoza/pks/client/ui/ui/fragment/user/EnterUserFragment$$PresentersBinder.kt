/*
 * Supplies Moxy with a single presenter field for EnterUserFragment, which creates a new
 * EnterUserPresenter and stores it in the fragment's mEnterUserPresenter property.
 */
package by.synoza.pks.client.ui.ui.fragment.user

import by.synoza.pks.client.ui.presentation.presenter.user.EnterUserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `EnterUserFragment$$PresentersBinder` : PresenterBinder<EnterUserFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<in EnterUserFragment?>>().apply {
        add(MEnterUserPresenterBinder())
    }

    inner class MEnterUserPresenterBinder : PresenterField<EnterUserFragment?>(
        "mEnterUserPresenter",
        null,
        EnterUserPresenter::class.java
    ) {
        override fun bind(target: EnterUserFragment?, presenter: MvpPresenter<*>?) {
            // The cast expects the presenter made by providePresenter below, and a null target
            // throws here.
            target!!.mEnterUserPresenter = presenter as EnterUserPresenter
        }

        override fun providePresenter(delegated: EnterUserFragment?): MvpPresenter<*>? {
            return EnterUserPresenter()
        }
    }
}
