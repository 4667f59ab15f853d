/*
 * Tells Moxy which presenter field RollbackActivity has, how to create its presenter and how to
 * store it in the activity. getPresenterFields returns a one-element list holding a PresenterField
 * keyed by the field name. The library calls providePresenter to build a new RollbackPresenter,
 * then bind to assign it to mRollbackPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.rollback;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RollbackActivity$$PresentersBinder extends PresenterBinder<RollbackActivity> {

    @Override
    public List<PresenterField<? super RollbackActivity>> getPresenterFields() {
        List<PresenterField<? super RollbackActivity>> list = new ArrayList<>(1);
        list.add(new MRollbackPresenterBinder());
        return list;
    }

    /**
     * Presenters binder
     */
    public class MRollbackPresenterBinder extends PresenterField<RollbackActivity> {
        public MRollbackPresenterBinder() {
            super("mRollbackPresenter", null, RollbackPresenter.class);
        }

        @Override
        public void bind(@NonNull RollbackActivity target, @NonNull MvpPresenter presenter) {
            // The cast holds because providePresenter for this field only creates
            // RollbackPresenter instances. The binder writes the field directly, so
            // mRollbackPresenter must stay visible to this package.
            target.mRollbackPresenter = (RollbackPresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull RollbackActivity target) {
            return new RollbackPresenter();
        }
    }
}
