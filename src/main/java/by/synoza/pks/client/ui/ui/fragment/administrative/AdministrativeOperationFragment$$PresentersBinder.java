/*
 * Lets Moxy supply AdministrativeOperationFragment's mPresenter. getPresenterFields lists a single
 * MPresenterBinder; its providePresenter builds a new AdministrativeOperationsPresenter, and its
 * bind stores whatever presenter Moxy hands back into the fragment's field.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import by.synoza.pks.client.ui.presentation.presenter.administrative.AdministrativeOperationsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Tells Moxy how to create the presenters of AdministrativeOperationFragment and place them in its fields.
 */
public class AdministrativeOperationFragment$$PresentersBinder extends PresenterBinder<AdministrativeOperationFragment> {

    public class MPresenterBinder extends PresenterField<AdministrativeOperationFragment> {
        public MPresenterBinder() {
            super("mPresenter", null, AdministrativeOperationsPresenter.class);
        }

        @Override
        public void bind(AdministrativeOperationFragment target, MvpPresenter presenter) {
            // This assigns the package-private field directly, so this class must stay in the
            // fragment's package; a presenter of another type throws ClassCastException.
            target.mPresenter = (AdministrativeOperationsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AdministrativeOperationFragment target) {
            return new AdministrativeOperationsPresenter();
        }
    }

    @Override
    public List<PresenterField<? super AdministrativeOperationFragment>> getPresenterFields() {
        // The initial capacity of 1 matches the single presenter field registered below.
        ArrayList<PresenterField<? super AdministrativeOperationFragment>> presenters = new ArrayList<PresenterField<? super AdministrativeOperationFragment>>(1);
        presenters.add(new MPresenterBinder());
        return presenters;
    }
}
