/*
 * Lets Moxy fill CredentialsFragment's mPresenter. The single descriptor returned by
 * getPresenterFields creates a new CredentialsPresenter in providePresenter and places the
 * presenter Moxy hands back into the fragment in bind.
 */
package by.synoza.pks.client.ui.ui.fragment.credential;

import by.synoza.pks.client.ui.presentation.presenter.credential.CredentialsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of CredentialsFragment.
 */
public class CredentialsFragment$$PresentersBinder extends PresenterBinder<CredentialsFragment> {
    @Override
    public List<PresenterField<? super CredentialsFragment>> getPresenterFields() {
        List<PresenterField<? super CredentialsFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<CredentialsFragment> {
        public MPresenterBinder() {
            // The field name serves as the tag that this presenter is registered under.
            super("mPresenter", null, CredentialsPresenter.class);
        }

        @Override
        public void bind(CredentialsFragment target, MvpPresenter presenter) {
            // The field is package-private and set directly, so the binder and the fragment share
            // a package; a presenter of any other type fails the cast.
            target.mPresenter = (CredentialsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CredentialsFragment delegated) {
            return new CredentialsPresenter();
        }
    }
}
