/*
 * Gives Moxy the single presenter field of UserListFragment. It creates a UserListPresenter on
 * request and assigns it to mPresenter on bind.
 */
package by.synoza.pks.client.ui.ui.fragment.user;

import by.synoza.pks.client.ui.presentation.presenter.user.UserListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of UserListFragment.
 */
public class UserListFragment$$PresentersBinder extends PresenterBinder<UserListFragment> {
    @Override
    public List<PresenterField<? super UserListFragment>> getPresenterFields() {
        // Sized for the one field.
        List<PresenterField<? super UserListFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<UserListFragment> {
        public MPresenterBinder() {
            // The presenter is identified by "mPresenter" together with UserListPresenter.class.
            super("mPresenter", null, UserListPresenter.class);
        }

        @Override
        public void bind(UserListFragment target, MvpPresenter presenter) {
            // Field access that relies on sharing the fragment's package.
            target.mPresenter = (UserListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(UserListFragment delegated) {
            // A new presenter with no arguments. The fragment is ignored.
            return new UserListPresenter();
        }
    }
}
