/*
 * Tells Moxy which presenter fields CalculatorPopupFragmentForCatalog has and how to fill them: a
 * single field, mPopupPresenter, which providePresenter creates as a new
 * CalculatorPopupPresenterForCatalog and bind assigns to the fragment.
 */
package by.synoza.pks.client.ui.ui.popup

import by.synoza.pks.client.ui.presentation.presenter.CalculatorPopupPresenterForCatalog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CalculatorPopupFragmentForCatalog$$PresentersBinder` : PresenterBinder<CalculatorPopupFragmentForCatalog>() {
    override fun getPresenterFields(): List<PresenterField<in CalculatorPopupFragmentForCatalog>> =
            listOf(MPopupPresenterBinder())

    inner class MPopupPresenterBinder : PresenterField<CalculatorPopupFragmentForCatalog>("mPopupPresenter", null, CalculatorPopupPresenterForCatalog::class.java) {

        override fun bind(target: CalculatorPopupFragmentForCatalog, presenter: MvpPresenter<*>) {
            // The cast holds for presenters from providePresenter, which always returns this type.
            target.mPopupPresenter = presenter as CalculatorPopupPresenterForCatalog
        }

        override fun providePresenter(catalog: CalculatorPopupFragmentForCatalog): MvpPresenter<*> = CalculatorPopupPresenterForCatalog()
    }
}
