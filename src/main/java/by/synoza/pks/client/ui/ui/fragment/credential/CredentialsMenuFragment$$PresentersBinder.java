/*
 * Lets Moxy fill CredentialsMenuFragment's mPresenter. getPresenterFields returns one
 * MPresenterBinder, whose providePresenter builds a new CredentialsMenuPresenter and whose bind
 * stores the presenter Moxy passes back into the fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.credential;

import by.synoza.pks.client.ui.presentation.presenter.credential.CredentialsMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of CredentialsMenuFragment.
 */
public class CredentialsMenuFragment$$PresentersBinder extends PresenterBinder<CredentialsMenuFragment> {
    @Override
    public List<PresenterField<? super CredentialsMenuFragment>> getPresenterFields() {
        List<PresenterField<? super CredentialsMenuFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<CredentialsMenuFragment> {
        public MPresenterBinder() {
            // The field name is passed as the tag under which Moxy registers this presenter.
            super("mPresenter", null, CredentialsMenuPresenter.class);
        }

        @Override
        public void bind(CredentialsMenuFragment target, MvpPresenter presenter) {
            // This is a direct write to the package-private field, so the binder must remain in
            // the fragment's package; a presenter of another type throws ClassCastException.
            target.mPresenter = (CredentialsMenuPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CredentialsMenuFragment delegated) {
            return new CredentialsMenuPresenter();
        }
    }
}
