/*
 * Tells Moxy how to fill ResetPinFragment.mPresenter. getPresenterFields returns a list holding
 * one MPresenterBinder. Its providePresenter builds a fresh ResetPinPresenter, and its bind stores
 * the presenter Moxy hands back in the fragment's non-private field.
 */
package by.synoza.pks.client.ui.ui.fragment.reset_pin;

import by.synoza.pks.client.ui.presentation.presenter.reset_pin.ResetPinPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ResetPinFragment$$PresentersBinder extends PresenterBinder<ResetPinFragment> {

    @Override
    public List<PresenterField<? super ResetPinFragment>> getPresenterFields() {
        List<PresenterField<? super ResetPinFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<ResetPinFragment> {
        public MPresenterBinder() {
            // The arguments are the field tag "mPresenter", a null middle argument and the
            // presenter class.
            super("mPresenter", null, ResetPinPresenter.class);
        }

        @Override
        public void bind(ResetPinFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy passes any presenter other than a
            // ResetPinPresenter.
            target.mPresenter = (ResetPinPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResetPinFragment target) {
            return new ResetPinPresenter();
        }
    }
}
