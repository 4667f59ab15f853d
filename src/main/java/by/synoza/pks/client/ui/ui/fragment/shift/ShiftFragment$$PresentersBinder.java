/*
 * Tells Moxy how ShiftFragment gets its presenter. getPresenterFields returns one field
 * descriptor. That descriptor's providePresenter builds a new ShiftPresenter, and its bind stores
 * the presenter Moxy supplies into the fragment's package-visible mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import by.synoza.pks.client.ui.presentation.presenter.shift.ShiftPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ShiftFragment$$PresentersBinder extends PresenterBinder<ShiftFragment> {

    public ShiftFragment$$PresentersBinder() {
        super();
    }

    @Override
    public List<PresenterField<? super ShiftFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field this fragment declares.
        ArrayList<PresenterField<? super ShiftFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new MPresenterBinder());
        return arrayList;
    }

    public class MPresenterBinder extends PresenterField<ShiftFragment> {

        public MPresenterBinder() {
            // The field name, a null second argument and the presenter class are handed to
            // PresenterField. bind casts to ShiftPresenter, so any presenter supplied for this
            // field must be of that class.
            super("mPresenter", null, ShiftPresenter.class);
        }

        @Override
        public void bind(ShiftFragment fragment, MvpPresenter presenter) {
            fragment.mPresenter = (ShiftPresenter)  presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ShiftFragment fragment) {
            return new ShiftPresenter();
        }
    }
}
