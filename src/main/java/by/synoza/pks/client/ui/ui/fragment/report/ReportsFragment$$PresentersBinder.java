/*
 * Gives Moxy the single presenter field of ReportsFragment. It lists that field, creates a
 * ReportsFragmentPresenter on request, and assigns the presenter Moxy holds to the fragment's
 * mPresenter.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import by.synoza.pks.client.ui.presentation.presenter.report.ReportsFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of ReportsFragment.
 */
public class ReportsFragment$$PresentersBinder extends PresenterBinder<ReportsFragment> {
    @Override
    public List<PresenterField<? super ReportsFragment>> getPresenterFields() {
        // Capacity one, matching the single field added below.
        List<PresenterField<? super ReportsFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<ReportsFragment> {
        public MPresenterBinder() {
            // The presenter is identified by the string "mPresenter" together with
            // ReportsFragmentPresenter.class.
            super("mPresenter", null, ReportsFragmentPresenter.class);
        }

        @Override
        public void bind(ReportsFragment target, MvpPresenter presenter) {
            // Direct field access, which works because the binder shares the fragment's package.
            target.mPresenter = (ReportsFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ReportsFragment delegated) {
            // A new, argument-free presenter. The fragment passed in is ignored.
            return new ReportsFragmentPresenter();
        }
    }
}
