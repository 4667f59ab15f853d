/*
 * Tells the Moxy framework how to supply the fragment's presenter. The single field entry is
 * registered under the name mDepositPresenter with a null tag, creates a new DepositPresenter when
 * asked, and writes the supplied presenter back into the fragment's field.
 */
package by.synoza.pks.client.ui.ui.fragment.deposit;

import by.synoza.pks.client.ui.presentation.presenter.deposit.DepositPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DepositFragment$$PresentersBinder extends PresenterBinder<DepositFragment> {

    public class MDepositPresenterBinder extends PresenterField<DepositFragment> {
        public MDepositPresenterBinder() {
            super("mDepositPresenter", null, DepositPresenter.class);
        }

        @Override
        public void bind(DepositFragment target, MvpPresenter presenter) {
            // The cast holds because this field entry is declared with DepositPresenter.class.
            target.mDepositPresenter = (DepositPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DepositFragment target) {
            return new DepositPresenter();
        }
    }

    @Override
    public List<PresenterField<? super DepositFragment>> getPresenterFields() {
        // Sized for the single presenter field the fragment declares.
        ArrayList<PresenterField<? super DepositFragment>> presenters = new ArrayList<PresenterField<? super DepositFragment>>(1);
        presenters.add(new MDepositPresenterBinder());
        return presenters;
    }
}
