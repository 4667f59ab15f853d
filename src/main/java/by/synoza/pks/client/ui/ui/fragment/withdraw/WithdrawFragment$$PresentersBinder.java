/*
 * Tells the presenter framework that the withdraw screen owns one presenter. getPresenterFields
 * returns a single entry, registered under the name mWithdrawPresenter with a null tag. That entry
 * builds a new WithdrawPresenter through providePresenter and stores it into the fragment through
 * bind.
 */
package by.synoza.pks.client.ui.ui.fragment.withdraw;

import by.synoza.pks.client.ui.presentation.presenter.withdraw.WithdrawPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class WithdrawFragment$$PresentersBinder extends PresenterBinder<WithdrawFragment> {

    @Override
    public List<PresenterField<? super WithdrawFragment>> getPresenterFields() {
        List<PresenterField<? super WithdrawFragment>> presenters =
                new ArrayList<>(1);

        presenters.add(new WithdrawFragment$$PresentersBinder.MWithdrawPresenterBinder());
        return presenters;
    }

    public class MWithdrawPresenterBinder extends PresenterField<WithdrawFragment> {
        public MWithdrawPresenterBinder() {
            super("mWithdrawPresenter", null, WithdrawPresenter.class);
        }

        @Override
        public void bind(WithdrawFragment target, MvpPresenter presenter) {
            // The fragment field must not be private for this direct assignment to compile, and
            // the cast expects the presenter that providePresenter created.
            target.mWithdrawPresenter = (WithdrawPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawFragment target) {
            return new WithdrawPresenter();
        }
    }
}
