/*
 * Links RollbackDialogFragment to its RollbackDialogPresenter for Moxy. getPresenterFields returns
 * one field description. That description creates the presenter when Moxy asks and stores it in
 * mRollbackDialogPresenter on each bind.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Tells Moxy how to create RollbackDialogPresenter and place it in the fragment's mRollbackDialogPresenter field.
 */
public class RollbackDialogFragment$$PresentersBinder extends PresenterBinder<RollbackDialogFragment> {

    public class MRollbackDialogPresenterBinder extends PresenterField<RollbackDialogFragment> {
        public MRollbackDialogPresenterBinder() {
            // The name "mRollbackDialogPresenter" and the presenter class are the key Moxy stores
            // the presenter under. The null argument is passed on unchanged.
            super("mRollbackDialogPresenter", null, RollbackDialogPresenter.class);
        }

        @Override
        public void bind(RollbackDialogFragment target, MvpPresenter presenter) {
            // Assigns the field directly, which needs the binder to share the dialog's package.
            target.mRollbackDialogPresenter = (RollbackDialogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RollbackDialogFragment target) {
            // Creates a new presenter with no arguments. The target is not read.
            return new RollbackDialogPresenter();
        }
    }

    @Override
    public List<PresenterField<? super RollbackDialogFragment>> getPresenterFields() {
        // A list of exactly one binder.
        ArrayList<PresenterField<? super RollbackDialogFragment>> presenters = new ArrayList<PresenterField<? super RollbackDialogFragment>>(1);
        presenters.add(new MRollbackDialogPresenterBinder());
        return presenters;
    }
}
