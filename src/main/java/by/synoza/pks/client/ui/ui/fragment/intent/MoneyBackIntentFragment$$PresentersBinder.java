/*
 * Lets Moxy supply MoneyBackIntentFragment's presenter. getPresenterFields lists a single
 * MoneyBackIntentPresenterBinder, whose providePresenter builds a new MoneyBackIntentPresenter and
 * whose bind hands the presenter Moxy returns to the fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.intent;

import by.synoza.pks.client.ui.presentation.presenter.intent.MoneyBackIntentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Tells Moxy how to create the presenters of MoneyBackIntentFragment and place them in its fields.
 */
public class MoneyBackIntentFragment$$PresentersBinder extends PresenterBinder<MoneyBackIntentFragment> {

    public class MoneyBackIntentPresenterBinder extends PresenterField<MoneyBackIntentFragment> {
        public MoneyBackIntentPresenterBinder() {
            // The name moneyBackIntentPresenter is the tag the presenter is registered under, even
            // though the fragment receives it through a setter.
            super("moneyBackIntentPresenter", null, MoneyBackIntentPresenter.class);
        }

        @Override
        public void bind(MoneyBackIntentFragment target, MvpPresenter presenter) {
            // Unlike a direct field write, this passes the presenter through
            // setMoneyBackIntentPresenter, so the fragment controls how the presenter is stored.
            target.setMoneyBackIntentPresenter((MoneyBackIntentPresenter) presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(MoneyBackIntentFragment target) {
            return new MoneyBackIntentPresenter();
        }
    }

    @Override
    public List<PresenterField<? super MoneyBackIntentFragment>> getPresenterFields() {
        // The initial capacity of 1 matches the single presenter field added below.
        ArrayList<PresenterField<? super MoneyBackIntentFragment>> presenters = new ArrayList<PresenterField<? super MoneyBackIntentFragment>>(1);
        presenters.add(new MoneyBackIntentPresenterBinder());
        return presenters;
    }
}
