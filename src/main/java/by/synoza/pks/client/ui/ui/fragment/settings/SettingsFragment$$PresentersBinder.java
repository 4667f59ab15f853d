/*
 * Supplies SettingsFragment with its SettingsPresenter through Moxy. It lists one field
 * description, which creates the presenter on request and passes it to the fragment's setter on
 * bind.
 */
package by.synoza.pks.client.ui.ui.fragment.settings;

import by.synoza.pks.client.ui.presentation.presenter.settings.SettingsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Tells Moxy how to create the presenters of SettingsFragment and place them in its fields.
 */
public class SettingsFragment$$PresentersBinder extends PresenterBinder<SettingsFragment> {

    public class MSettingsPresenterBinder extends PresenterField<SettingsFragment> {
        public MSettingsPresenterBinder() {
            // The name "mSettingsPresenter" and SettingsPresenter.class together identify this
            // presenter for Moxy.
            super("mSettingsPresenter", null, SettingsPresenter.class);
        }

        @Override
        public void bind(SettingsFragment target, MvpPresenter presenter) {
            // Assigned through setMSettingsPresenter, so the setter's own logic runs each time
            // Moxy binds.
            target.setMSettingsPresenter((SettingsPresenter) presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsFragment target) {
            // Built with no arguments. The target fragment is not consulted.
            return new SettingsPresenter();
        }
    }

    @Override
    public List<PresenterField<? super SettingsFragment>> getPresenterFields() {
        // Holds the single binder.
        ArrayList<PresenterField<? super SettingsFragment>> presenters = new ArrayList<PresenterField<? super SettingsFragment>>(1);
        presenters.add(new MSettingsPresenterBinder());
        return presenters;
    }
}
