/*
 * Tells Moxy which presenter field ErrorDialogFragment has and how to fill it. getPresenterFields
 * returns one field descriptor, which creates an ErrorDialogPresenter and assigns it to
 * mErrorDialogPresenter.
 */
package by.synoza.pks.client.ui.ui.fragment.error;

import by.synoza.pks.client.ui.presentation.presenter.error.ErrorDialogPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ErrorDialogFragment$$PresentersBinder extends PresenterBinder<ErrorDialogFragment> {
    public List<PresenterField<? super ErrorDialogFragment>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field the fragment declares.
        List<PresenterField<? super ErrorDialogFragment>> list = 
                      new ArrayList<PresenterField<? super ErrorDialogFragment>>(1);
        list.add(new MErrorDialogPresenterBinder());
        return list;
    }

    public class MErrorDialogPresenterBinder extends PresenterField<ErrorDialogFragment> {
        public MErrorDialogPresenterBinder() {
            super("mErrorDialogPresenter", null, ErrorDialogPresenter.class);
        }

        @Override
        public void bind(ErrorDialogFragment target, MvpPresenter presenter) {
            target.mErrorDialogPresenter = (ErrorDialogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ErrorDialogFragment delegated) {
            // Each call builds a fresh presenter with no arguments and reads nothing from the
            // fragment it is given.
            return new ErrorDialogPresenter();
        }

    }

}
