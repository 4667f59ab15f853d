/*
 * Tells Moxy how to supply and inject the close-shift fragment's presenter. getPresenterFields
 * returns one field descriptor: its providePresenter builds a new CloseShiftPresenter, and its
 * bind stores that presenter in the fragment's mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import by.synoza.pks.client.ui.presentation.presenter.shift.CloseShiftPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloseShiftFragment$$PresentersBinder extends PresenterBinder<by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment> {

    public class MPresenterBinder extends PresenterField<by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment> {

        public MPresenterBinder() {
            super("mPresenter", null, by.synoza.pks.client.ui.presentation.presenter.shift.CloseShiftPresenter.class);
        }

        @Override
        public void bind(by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter for this field only ever creates
            // CloseShiftPresenter instances.
            target.mPresenter = (by.synoza.pks.client.ui.presentation.presenter.shift.CloseShiftPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment target) {
            // Creates a fresh presenter with no arguments; nothing is read from the target
            // fragment.
            return new by.synoza.pks.client.ui.presentation.presenter.shift.CloseShiftPresenter();
        }
    }


    @Override
    public List<PresenterField<? super by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field added below.
        List<PresenterField<? super by.synoza.pks.client.ui.ui.fragment.shift.CloseShiftFragment>> presenters = new ArrayList<>(1);
        presenters.add(new MPresenterBinder());
        return presenters;
    }
}
