/*
 * Moxy presenter binder for PrintChequeActivity. The single field descriptor supplies a new
 * PrintChequePresenter through providePresenter, and bind places the presenter Moxy hands back
 * into the activity's mPrintChequePresenter.
 */
package by.synoza.pks.client.ui.ui.activity.print;

import by.synoza.pks.client.ui.presentation.presenter.print.PrintChequePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PrintChequeActivity$$PresentersBinder extends PresenterBinder<PrintChequeActivity> {

    @Override
    public List<PresenterField<? super PrintChequeActivity>> getPresenterFields() {
        List<PresenterField<? super PrintChequeActivity>> presenters = new ArrayList<>(1);
        presenters.add(new MPrintChequePresenterBinder());
        return presenters;
    }

    public class MPrintChequePresenterBinder extends PresenterField<PrintChequeActivity> {
        public MPrintChequePresenterBinder() {
            // The string matches the injected field's name, and the class must agree with the cast
            // in bind.
            super("mPrintChequePresenter", null, PrintChequePresenter.class);
        }

        @Override
        public void bind(PrintChequeActivity target, MvpPresenter presenter) {
            // The direct cast and assignment require the field to stay a PrintChequePresenter that
            // is visible from this package.
            target.mPrintChequePresenter = (PrintChequePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrintChequeActivity delegate) {
            return new PrintChequePresenter();
        }
    }
}
