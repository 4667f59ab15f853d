/*
 * Tells Moxy how to fill MainActivity's one presenter field: getPresenterFields returns a single
 * binder, which builds a MainPresenter on request and stores the presenter it is handed in
 * mMainPresenter.
 */
package by.synoza.pks.client.ui.ui.activity.main;

import by.synoza.pks.client.ui.presentation.presenter.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override
    public List<PresenterField<? super MainActivity>> getPresenterFields() {
        // Sized for one entry because mMainPresenter is the only field bound.
        List<PresenterField<? super MainActivity>> list = new ArrayList<>(1);
        list.add(new MMainPresenterBinder());
        return list;
    }

    public class MMainPresenterBinder extends PresenterField<MainActivity> {
        public MMainPresenterBinder() {
            super("mMainPresenter", null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // The cast expects a MainPresenter, the type providePresenter creates.
            target.mMainPresenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegateTarget) {
            // Builds a fresh presenter on each call and ignores the activity argument.
            return new MainPresenter();
        }
    }
}
