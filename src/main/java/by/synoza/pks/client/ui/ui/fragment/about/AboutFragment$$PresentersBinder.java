/*
 * Lets Moxy fill AboutFragment's mAboutPresenter. getPresenterFields returns one field descriptor,
 * which creates a new AboutPresenter through providePresenter and writes the presenter Moxy hands
 * back into the fragment through bind.
 */
package by.synoza.pks.client.ui.ui.fragment.about;

import by.synoza.pks.client.ui.presentation.presenter.about.AboutPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Registers the Moxy presenter field of AboutFragment.
 */
public class AboutFragment$$PresentersBinder extends PresenterBinder<AboutFragment> {
    @Override
    public List<PresenterField<? super AboutFragment>> getPresenterFields() {
        List<PresenterField<? super AboutFragment>> list = new ArrayList<>(1);
        list.add(new MAboutPresenterBinder());
        return list;
    }

    public class MAboutPresenterBinder extends PresenterField<AboutFragment> {
        public MAboutPresenterBinder() {
            // The field name is passed as the tag under which this presenter is registered.
            super("mAboutPresenter", null, AboutPresenter.class);
        }

        @Override
        public void bind(AboutFragment target, MvpPresenter presenter) {
            // This writes straight into the package-private field, so the binder has to stay in
            // the fragment's package; a presenter of any other type fails the cast.
            target.mAboutPresenter = (AboutPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AboutFragment delegated) {
            return new AboutPresenter();
        }
    }
}
