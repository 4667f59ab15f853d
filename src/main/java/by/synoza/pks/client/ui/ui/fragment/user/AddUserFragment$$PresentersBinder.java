/*
 * Gives Moxy the presenter field of AddUserFragment. It lists that one field, creates an
 * AddUserPresenter when asked, and puts the presenter Moxy holds into mPresenter.
 */
package by.synoza.pks.client.ui.ui.fragment.user;

import by.synoza.pks.client.ui.presentation.presenter.user.AddUserPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of AddUserFragment.
 */
public class AddUserFragment$$PresentersBinder extends PresenterBinder<AddUserFragment> {
    @Override
    public List<PresenterField<? super AddUserFragment>> getPresenterFields() {
        // One entry, for the fragment's single presenter field.
        List<PresenterField<? super AddUserFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<AddUserFragment> {
        public MPresenterBinder() {
            // The string "mPresenter" and AddUserPresenter.class identify this presenter.
            super("mPresenter", null, AddUserPresenter.class);
        }

        @Override
        public void bind(AddUserFragment target, MvpPresenter presenter) {
            // Direct write to a package-private field, which works only from the same package.
            target.mPresenter = (AddUserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddUserFragment delegated) {
            // New presenter without arguments. The fragment is not used.
            return new AddUserPresenter();
        }
    }
}
