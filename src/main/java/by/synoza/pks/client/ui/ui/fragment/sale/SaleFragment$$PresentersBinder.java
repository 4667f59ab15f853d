/*
 * Moxy binder for SaleFragment's single presenter field, mSalePresenter. It lists that field,
 * builds a new SalePresenter for it, and writes the bound presenter into the fragment's field.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

// Generated code from Moxy. Do not modify!
public class SaleFragment$$PresentersBinder extends PresenterBinder<by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment> {

    /**
     * Returns a new list on each call, holding the fragment's one presenter field.
     */
    @Override
    public List<PresenterField<? super by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment>> getPresenterFields() {
        List<PresenterField<? super by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment>> presenters = new ArrayList<>(1);

        presenters.add(new MSalePresenterBinder());
        return presenters;
    }

    public class MSalePresenterBinder extends PresenterField<by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment> {
        public MSalePresenterBinder() {
            // Registers the field under the tag mSalePresenter for the SalePresenter class.
            super("mSalePresenter", null, by.synoza.pks.client.ui.presentation.presenter.sale.SalePresenter.class);
        }

        @Override
        public void bind(by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment target, MvpPresenter presenter) {
            // Writes the presenter straight into the fragment's field, so mSalePresenter must stay
            // visible to this package.
            target.mSalePresenter = (by.synoza.pks.client.ui.presentation.presenter.sale.SalePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment delegateTarget) {
            // Builds a fresh presenter with no arguments; the fragment passed in is not used to
            // build it.
            return new by.synoza.pks.client.ui.presentation.presenter.sale.SalePresenter();
        }
    }
}
