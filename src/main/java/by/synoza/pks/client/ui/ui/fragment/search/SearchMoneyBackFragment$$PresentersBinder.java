/*
 * Tells the Moxy library how to give SearchMoneyBackFragment its presenter. getPresenterFields
 * returns a list with one field descriptor. That descriptor's providePresenter creates a
 * SearchMoneyBackPresenter, and its bind writes the presenter Moxy hands back into the fragment's
 * package-private searchMoneyBackPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import by.synoza.pks.client.ui.presentation.presenter.search.SearchMoneyBackPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchMoneyBackFragment$$PresentersBinder extends PresenterBinder<SearchMoneyBackFragment> {

    @Override
    public List<PresenterField<? super SearchMoneyBackFragment>> getPresenterFields() {
        List<PresenterField<? super SearchMoneyBackFragment>> list = new ArrayList<>(1);
        // Holds exactly one entry because the fragment has a single @InjectPresenter field.
        list.add(new SearchMoneyBackPresenterBinder());
        return list;
    }

    public class SearchMoneyBackPresenterBinder extends PresenterField<SearchMoneyBackFragment> {
        public SearchMoneyBackPresenterBinder() {
            // The first argument matches the fragment's field name, and the last gives the
            // presenter class Moxy expects.
            super("searchMoneyBackPresenter", null, SearchMoneyBackPresenter.class);
        }

        @Override
        public void bind(SearchMoneyBackFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter Moxy passes here comes from providePresenter
            // below.
            target.searchMoneyBackPresenter = (SearchMoneyBackPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchMoneyBackFragment delegated) {
            // Takes nothing from the fragment, so the presenter starts with no data.
            return new SearchMoneyBackPresenter();
        }
    }
}
