/*
 * Tells the Moxy library how to supply SearchRollbackFragment with its presenter.
 * getPresenterFields lists one descriptor. Its providePresenter creates a SearchRollbackPresenter,
 * and its bind stores the presenter Moxy hands back in the fragment's mSearchRollbackPresenter
 * field.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import by.synoza.pks.client.ui.presentation.presenter.search.SearchRollbackPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchRollbackFragment$$PresentersBinder extends PresenterBinder<SearchRollbackFragment> {

    @Override
    public List<PresenterField<? super SearchRollbackFragment>> getPresenterFields() {
        List<PresenterField<? super SearchRollbackFragment>> list = new ArrayList<>(1);
        // One entry, matching the fragment's single @InjectPresenter field.
        list.add(new MSearchRollbackPresenterBinder());
        return list;
    }

    public class MSearchRollbackPresenterBinder extends PresenterField<SearchRollbackFragment> {
        public MSearchRollbackPresenterBinder() {
            // The tag string equals the fragment field name, and the class argument tells Moxy
            // which presenter type belongs here.
            super("mSearchRollbackPresenter", null, SearchRollbackPresenter.class);
        }

        @Override
        public void bind(SearchRollbackFragment target, MvpPresenter presenter) {
            // The cast holds since the presenter handed in comes from providePresenter below.
            target.mSearchRollbackPresenter = (SearchRollbackPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchRollbackFragment delegated) {
            // Builds the presenter without reading anything from the fragment.
            return new SearchRollbackPresenter();
        }
    }
}
