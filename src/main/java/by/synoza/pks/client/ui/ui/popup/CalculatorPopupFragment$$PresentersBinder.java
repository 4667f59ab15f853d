/*
 * Supplies Moxy with the one presenter field of CalculatorPopupFragment. The framework reads the
 * list from getPresenterFields and asks the nested field for a presenter through providePresenter.
 * It then hands that presenter to bind, which writes it into the fragment's package-visible
 * mPopupPresenter.
 */
package by.synoza.pks.client.ui.ui.popup;

import by.synoza.pks.client.ui.presentation.presenter.CalculatorPopupPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CalculatorPopupFragment$$PresentersBinder extends PresenterBinder<CalculatorPopupFragment> {
    @Override
    public List<PresenterField<? super CalculatorPopupFragment>> getPresenterFields() {
        List<PresenterField<? super CalculatorPopupFragment>> presenters = new ArrayList<>(1);
        presenters.add(new CalculatorPopupFragment$$PresentersBinder.MPopupPresenterBinder());
        return presenters;
    }

    public class MPopupPresenterBinder extends PresenterField<CalculatorPopupFragment> {
        public MPopupPresenterBinder() {
            // Registers under the field name mPopupPresenter with a null tag and the
            // CalculatorPopupPresenter class. providePresenter below builds a fresh presenter with
            // its no-argument constructor.
            super("mPopupPresenter", null, CalculatorPopupPresenter.class);
        }

        @Override
        public void bind(CalculatorPopupFragment target, MvpPresenter presenter) {
            target.mPopupPresenter = (CalculatorPopupPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CalculatorPopupFragment target) {
            return new CalculatorPopupPresenter();
        }
    }
}
