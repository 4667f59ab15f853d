/*
 * Lets Moxy fill LoginFragment's mLoginPresenter. getPresenterFields returns one descriptor, which
 * creates a new LoginPresenter in providePresenter and assigns the presenter Moxy hands back in
 * bind.
 */
package by.synoza.pks.client.ui.ui.fragment.login;

import by.synoza.pks.client.ui.presentation.presenter.login.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of LoginFragment.
 */
public class LoginFragment$$PresentersBinder extends PresenterBinder<LoginFragment> {
    @Override
    public List<PresenterField<? super LoginFragment>> getPresenterFields() {
        List<PresenterField<? super LoginFragment>> list = new ArrayList<>(1);
        list.add(new MLoginPresenterBinder());
        return list;
    }

    public class MLoginPresenterBinder extends PresenterField<LoginFragment> {
        public MLoginPresenterBinder() {
            // The field name is passed as the tag under which this presenter is registered.
            super("mLoginPresenter", null, LoginPresenter.class);
        }

        @Override
        public void bind(LoginFragment target, MvpPresenter presenter) {
            // The package-private field is assigned directly, so the binder stays in the
            // fragment's package; a presenter of another type fails the cast.
            target.mLoginPresenter = (LoginPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LoginFragment delegated) {
            return new LoginPresenter();
        }
    }
}
