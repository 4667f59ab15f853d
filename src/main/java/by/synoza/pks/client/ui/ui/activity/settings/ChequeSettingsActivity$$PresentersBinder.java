/*
 * Moxy presenter binding for ChequeSettingsActivity: lists its one presenter field, creates
 * ChequeSettingsPresenter and stores it in that field.
 */
package by.synoza.pks.client.ui.ui.activity.settings;

import by.synoza.pks.client.ui.presentation.presenter.settings.ChequeSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of ChequeSettingsActivity.
 */
public class ChequeSettingsActivity$$PresentersBinder extends PresenterBinder<ChequeSettingsActivity> {
    @Override
    public List<PresenterField<? super ChequeSettingsActivity>> getPresenterFields() {
        List<PresenterField<? super ChequeSettingsActivity>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<ChequeSettingsActivity> {
        public MPresenterBinder() {
            // The field name and presenter class identify this binding; the null leaves the
            // presenter id unset.
            super("mPresenter", null, ChequeSettingsPresenter.class);
        }

        @Override
        public void bind(ChequeSettingsActivity target, MvpPresenter presenter) {
            // Writes the presenter into mPresenter; until this runs the field is null.
            target.mPresenter = (ChequeSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChequeSettingsActivity delegated) {
            // A fresh presenter is made only when Moxy has none stored for this field.
            return new ChequeSettingsPresenter();
        }
    }
}
