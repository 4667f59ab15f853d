/*
 * Tells the Moxy framework how to supply the fragment's presenter. getPresenterFields() reports
 * the single presenter field. Moxy then calls providePresenter to create a
 * DepositWithdrawPresenter and bind to store it in the fragment's mDepositWithdrawPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import by.synoza.pks.client.ui.presentation.presenter.search.DepositWithdrawPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchDepositWithdrawFragment$$PresentersBinder extends PresenterBinder<SearchDepositWithdrawFragment> {

	/**
	 * Bind presenters from annotated fields of SearchDepositWithdrawFragment to target
	 */
	@Override
	public List<PresenterField<? super SearchDepositWithdrawFragment>> getPresenterFields() {
		// The list is sized 1 because the fragment has exactly one @InjectPresenter field.
		List<PresenterField<? super SearchDepositWithdrawFragment>> result =
				new ArrayList<PresenterField<? super SearchDepositWithdrawFragment>>(1);
		result.add(new MDepositWithdrawPresenterBinder());

		return result;
	}

	/**
	 * Presenter binder for field 'mDepositWithdrawPresenter'
	 */
	public class MDepositWithdrawPresenterBinder
	 extends PresenterField<SearchDepositWithdrawFragment> {

		public MDepositWithdrawPresenterBinder() {
			// The field name serves as this binding's tag; the second argument is left null, and
			// the class tells Moxy which presenter type this field holds.
			super("mDepositWithdrawPresenter", null, DepositWithdrawPresenter.class);
		}

		/**
		 * Set field value
		 */
		@Override
		public void bind(SearchDepositWithdrawFragment target, MvpPresenter presenter) {
			// The cast holds because the presenter passed in comes from providePresenter, which
			// creates only DepositWithdrawPresenter.
			target.mDepositWithdrawPresenter = (DepositWithdrawPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(SearchDepositWithdrawFragment delegated) {
			// Each call creates a fresh presenter with no arguments; reusing an existing instance
			// is left to Moxy.
			return new DepositWithdrawPresenter();
		}
	}
}
