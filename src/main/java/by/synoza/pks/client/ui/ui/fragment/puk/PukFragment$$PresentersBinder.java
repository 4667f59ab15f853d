/*
 * Gives Moxy the single presenter field of PukFragment. getPresenterFields lists it,
 * providePresenter makes a PukPresenter when Moxy needs one, and bind puts the presenter Moxy
 * holds into the fragment's mPresenter field.
 */
package by.synoza.pks.client.ui.ui.fragment.puk;

import by.synoza.pks.client.ui.presentation.presenter.puk.PukPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of PukFragment.
 */
public class PukFragment$$PresentersBinder extends PresenterBinder<PukFragment> {
    @Override
    public List<PresenterField<? super PukFragment>> getPresenterFields() {
        // Holds one entry, because the fragment declares one presenter field.
        List<PresenterField<? super PukFragment>> list = new ArrayList<>(1);
        list.add(new MPresenterBinder());
        return list;
    }

    public class MPresenterBinder extends PresenterField<PukFragment> {
        public MPresenterBinder() {
            // The string "mPresenter" and PukPresenter.class identify this presenter. The null
            // second argument goes to PresenterField as it is.
            super("mPresenter", null, PukPresenter.class);
        }

        @Override
        public void bind(PukFragment target, MvpPresenter presenter) {
            // Writes the package-private field directly, so this class has to stay in the
            // fragment's package.
            target.mPresenter = (PukPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PukFragment delegated) {
            // Builds a new presenter with no arguments and does not use the fragment.
            return new PukPresenter();
        }
    }
}
