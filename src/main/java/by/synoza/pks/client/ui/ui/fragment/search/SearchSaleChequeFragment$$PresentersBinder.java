/*
 * Tells the Moxy library how to supply SearchSaleChequeFragment with its presenter.
 * getPresenterFields returns one descriptor. Its providePresenter builds a SaleChequePresenter,
 * and its bind stores the presenter Moxy hands back in the fragment's mSaleChequePresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import by.synoza.pks.client.ui.presentation.presenter.search.SaleChequePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SearchSaleChequeFragment$$PresentersBinder extends PresenterBinder<SearchSaleChequeFragment> {

    @Override
    public List<PresenterField<? super SearchSaleChequeFragment>> getPresenterFields() {
        List<PresenterField<? super SearchSaleChequeFragment>> list = new ArrayList<>(1);
        // One entry for the fragment's only @InjectPresenter field.
        list.add(new MSaleChequePresenterBinder());
        return list;
    }

    public class MSaleChequePresenterBinder extends PresenterField<SearchSaleChequeFragment> {
        public MSaleChequePresenterBinder() {
            // The tag equals the fragment's field name, and the class tells Moxy which presenter
            // type it holds.
            super("mSaleChequePresenter", null, SaleChequePresenter.class);
        }

        @Override
        public void bind(SearchSaleChequeFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below creates a SaleChequePresenter.
            target.mSaleChequePresenter = (SaleChequePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchSaleChequeFragment delegated) {
            return new SaleChequePresenter();
        }
    }
}
