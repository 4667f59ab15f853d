/*
 * Tells the Moxy library how to supply SearchZReportFragment with its presenter.
 * getPresenterFields returns one descriptor. Its providePresenter builds a SearchZReportPresenter,
 * and its bind stores the presenter Moxy hands back in the fragment's mSearchZReportPresenter
 * field.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import by.synoza.pks.client.ui.presentation.presenter.search.SearchZReportPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchZReportFragment$$PresentersBinder extends PresenterBinder<SearchZReportFragment> {

    @Override
    public List<PresenterField<? super SearchZReportFragment>> getPresenterFields() {
        List<PresenterField<? super SearchZReportFragment>> list = new ArrayList<>(1);
        // A single entry, matching the fragment's one @InjectPresenter field.
        list.add(new MSearchZReportPresenterBinder());
        return list;
    }

    public class MSearchZReportPresenterBinder extends PresenterField<SearchZReportFragment> {
        public MSearchZReportPresenterBinder() {
            // The tag equals the field name, and the class tells Moxy the presenter type.
            super("mSearchZReportPresenter", null, SearchZReportPresenter.class);
        }

        @Override
        public void bind(SearchZReportFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a
            // SearchZReportPresenter.
            target.mSearchZReportPresenter = (SearchZReportPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchZReportFragment delegated) {
            return new SearchZReportPresenter();
        }
    }
}
