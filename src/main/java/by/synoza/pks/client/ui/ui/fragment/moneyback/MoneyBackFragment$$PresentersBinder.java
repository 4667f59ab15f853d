/*
 * Tells Moxy how to supply MoneyBackFragment's presenter. getPresenterFields returns a single
 * field descriptor. Its providePresenter creates a MoneyBackFragmentPresenter, and its bind writes
 * the presenter it receives into the fragment's mMoneyBackFragmentPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.moneyback;

import by.synoza.pks.client.ui.presentation.presenter.moneyback.MoneyBackFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MoneyBackFragment$$PresentersBinder extends PresenterBinder<MoneyBackFragment> {
    @Override
    public List<PresenterField<? super MoneyBackFragment>> getPresenterFields() {
        List<PresenterField<? super MoneyBackFragment>> presenters = new ArrayList<PresenterField<? super MoneyBackFragment>>(1);
        
        presenters.add(new MMoneyBackFragmentPresenterBinder());
        return presenters;
    }

    public class MMoneyBackFragmentPresenterBinder extends PresenterField<MoneyBackFragment> {
        public MMoneyBackFragmentPresenterBinder() {
            // The first argument matches the name of the fragment field that bind assigns.
            super(
                "mMoneyBackFragmentPresenter",
                null,
                MoneyBackFragmentPresenter.class
            );
        }

        @Override
        public void bind(MoneyBackFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in is a MoneyBackFragmentPresenter; any other
            // type throws ClassCastException.
            target.mMoneyBackFragmentPresenter = (MoneyBackFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MoneyBackFragment target) {
            // Each call builds a new instance with no input taken from the fragment.
            return new MoneyBackFragmentPresenter();
        }
    }
}
