/*
 * Lets the Moxy library create the presenter for SearchChequeActivity and put it into the
 * activity. getPresenterFields returns one field descriptor for mSearchChequePresenter. Its
 * providePresenter builds a SearchChequePresenter, and its bind writes the presenter Moxy hands
 * back into the activity field.
 */
package by.synoza.pks.client.ui.ui.activity.search;

import by.synoza.pks.client.ui.presentation.presenter.search.SearchChequePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchChequeActivity$$PresentersBinder extends PresenterBinder<SearchChequeActivity> {

    @Override
    public List<PresenterField<? super SearchChequeActivity>> getPresenterFields() {
        // The capacity is 1 because the activity has one @InjectPresenter field.
        List<PresenterField<? super SearchChequeActivity>> list = new ArrayList<>(1);
        list.add(new MSearchChequePresenterBinder());
        return list;
    }

    public class MSearchChequePresenterBinder extends PresenterField<SearchChequeActivity> {
        public MSearchChequePresenterBinder() {
            // The first argument names the activity field that bind assigns, and the class
            // argument is the presenter type Moxy manages for it.
            super(
                    "mSearchChequePresenter",
                    null,
                    SearchChequePresenter.class);
        }

        @Override
        public void bind(SearchChequeActivity target, MvpPresenter presenter) {
            // The cast holds because the presenter Moxy passes in comes from providePresenter,
            // which only builds SearchChequePresenter.
            target.mSearchChequePresenter = (SearchChequePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchChequeActivity target) {
            // Builds a new presenter with no arguments; whether an existing one is reused is
            // decided by Moxy.
            return new SearchChequePresenter();
        }
    }
}
