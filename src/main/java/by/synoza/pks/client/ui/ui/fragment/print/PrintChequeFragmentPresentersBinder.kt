/*
 * Supplies the presenter binder for PrintChequeFragment, creating a PrintChequeFragmentPresenter
 * and assigning it to the fragment's mPrintChequeFragmentPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.print

import by.synoza.pks.client.ui.presentation.presenter.print.PrintChequeFragmentPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PrintChequeFragment$$PresentersBinder` : PresenterBinder<PrintChequeFragment>() {

    /**
     * Returns a one-element list, since the fragment has a single injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in PrintChequeFragment>> {
        val mPrintChequeFragmentPresenterBinder: PresenterField<PrintChequeFragment> = MPrintChequeFragmentPresenterBinder()
        val fieldsList = ArrayList<PresenterField<in PrintChequeFragment>>(1)
        fieldsList.add(mPrintChequeFragmentPresenterBinder)
        return fieldsList
    }

    /**
     * The name string must match the fragment's field name.
     */
    inner class MPrintChequeFragmentPresenterBinder : PresenterField<PrintChequeFragment>(
            "mPrintChequeFragmentPresenter",
            null,
            PrintChequeFragmentPresenter::class.java
    ) {
        override fun bind(target: PrintChequeFragment, presenter: MvpPresenter<*>) {
            target.mPrintChequeFragmentPresenter = presenter as PrintChequeFragmentPresenter
        }

        /**
         * Each call creates a new presenter.
         */
        override fun providePresenter(delegated: PrintChequeFragment): MvpPresenter<*> {
            return PrintChequeFragmentPresenter()
        }
    }

}
