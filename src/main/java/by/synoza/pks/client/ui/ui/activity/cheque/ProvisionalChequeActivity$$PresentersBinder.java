/*
 * Tells Moxy which presenter field ProvisionalChequeActivity has, how to create that presenter and
 * how to write it into the field.
 */
package by.synoza.pks.client.ui.ui.activity.cheque;

import by.synoza.pks.client.ui.presentation.presenter.cheque.ProvisionalChequePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of ProvisionalChequeActivity.
 */
public class ProvisionalChequeActivity$$PresentersBinder extends PresenterBinder<ProvisionalChequeActivity> {
    @Override
    public List<PresenterField<? super ProvisionalChequeActivity>> getPresenterFields() {
        // The list holds one entry, matching the activity's single injected presenter field.
        List<PresenterField<? super ProvisionalChequeActivity>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<ProvisionalChequeActivity> {
        public MPresenterBinder() {
            super("mPresenter", null, ProvisionalChequePresenter.class);
        }

        @Override
        public void bind(ProvisionalChequeActivity target, MvpPresenter presenter) {
            // The field is package-private, so this binder in the same package can assign it; the
            // cast matches the class given above.
            target.mPresenter = (ProvisionalChequePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProvisionalChequeActivity delegated) {
            // A new presenter without arguments; Moxy asks for one only when none is stored for
            // this field.
            return new ProvisionalChequePresenter();
        }
    }
}
