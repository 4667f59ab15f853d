/*
 * Gives Moxy the single presenter field of LogOperationsFragment. When asked, it creates a new
 * LogOperationPresenter and writes it straight into the fragment's logOperationPresenter property.
 * That property therefore has to stay accessible and writable from this class.
 */
package by.synoza.pks.client.ui.ui.fragment.logoperations

import by.synoza.pks.client.ui.presentation.presenter.LogOperationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LogOperationsFragment$$PresentersBinder` : PresenterBinder<LogOperationsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LogOperationsFragment>> {
        val presenters =
            ArrayList<PresenterField<in LogOperationsFragment>>(1)
        presenters.add(LogOperationPresenterBinder())
        return presenters
    }

    /**
     * The tag matches the fragment's property name; bind casts the presenter to
     * LogOperationPresenter, so any other type fails with a ClassCastException.
     */
    inner class LogOperationPresenterBinder : PresenterField<LogOperationsFragment>("logOperationPresenter", null, LogOperationPresenter::class.java) {
        override fun bind(fragment: LogOperationsFragment, presenter: MvpPresenter<*>) {
            fragment.logOperationPresenter = presenter as LogOperationPresenter
        }

        override fun providePresenter(fragment: LogOperationsFragment): MvpPresenter<*> {
            return LogOperationPresenter()
        }
    }
}
