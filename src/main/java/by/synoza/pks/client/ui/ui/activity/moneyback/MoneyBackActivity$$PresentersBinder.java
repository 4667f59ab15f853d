/*
 * Gives Moxy the presenter field of MoneyBackActivity: its name, the MoneyBackPresenter class, a
 * factory and a setter.
 */
package by.synoza.pks.client.ui.ui.activity.moneyback;

import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of MoneyBackActivity.
 */
public class MoneyBackActivity$$PresentersBinder extends PresenterBinder<MoneyBackActivity> {
    @Override
    public List<PresenterField<? super MoneyBackActivity>> getPresenterFields() {
        // Capacity one, since the activity injects a single presenter.
        List<PresenterField<? super MoneyBackActivity>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<MoneyBackActivity> {
        public MPresenterBinder() {
            super("mPresenter", null, MoneyBackPresenter.class);
        }

        @Override
        public void bind(MoneyBackActivity target, MvpPresenter presenter) {
            // Moxy hands in the stored or newly made presenter here, and the cast writes it into
            // the package-private field.
            target.mPresenter = (MoneyBackPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MoneyBackActivity delegated) {
            // Takes nothing from the activity; the presenter is created with its no-argument
            // constructor.
            return new MoneyBackPresenter();
        }
    }
}
