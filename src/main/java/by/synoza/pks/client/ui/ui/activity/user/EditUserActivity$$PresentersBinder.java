/*
 * Moxy presenter binding for EditUserActivity, with a single field, mPresenter, of type
 * EditUserPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.user;

import by.synoza.pks.client.ui.presentation.presenter.user.EditUserPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of EditUserActivity.
 */
public class EditUserActivity$$PresentersBinder extends PresenterBinder<EditUserActivity> {
    @Override
    public List<PresenterField<? super EditUserActivity>> getPresenterFields() {
        // One entry for the one injected field; a second @InjectPresenter field would need a
        // second binder class here.
        List<PresenterField<? super EditUserActivity>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<EditUserActivity> {
        public MPresenterBinder() {
            super("mPresenter", null, EditUserPresenter.class);
        }

        @Override
        public void bind(EditUserActivity target, MvpPresenter presenter) {
            // The cast is to the class passed to super, so it holds for presenters this binder
            // provides.
            target.mPresenter = (EditUserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditUserActivity delegated) {
            // EditUserActivity.onCreate gives the new presenter its UserPreferenceHelper through
            // bind.
            return new EditUserPresenter();
        }
    }
}
