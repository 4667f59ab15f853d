/*
 * Lets Moxy supply SettingsConfigurationFragment with its SettingsConfigurationPresenter.
 * getPresenterFields returns one field description. That description creates the presenter on
 * request and hands it to the fragment on bind.
 */
package by.synoza.pks.client.ui.ui.fragment.settings;

import by.synoza.pks.client.ui.presentation.presenter.settings.SettingsConfigurationPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Tells Moxy how to create the presenters of SettingsConfigurationFragment and place them in its fields.
 */
public class SettingsConfigurationFragment$$PresentersBinder extends PresenterBinder<SettingsConfigurationFragment> {

    public class ConfigurationPresenterBinder extends PresenterField<SettingsConfigurationFragment> {
        public ConfigurationPresenterBinder() {
            // The key under which Moxy keeps this presenter is the name "configurationPresenter"
            // plus the presenter class. The null argument goes through unchanged.
            super("configurationPresenter", null, SettingsConfigurationPresenter.class);
        }

        @Override
        public void bind(SettingsConfigurationFragment target, MvpPresenter presenter) {
            // Goes through the fragment's setter rather than a field, so any work in that setter
            // runs on every bind.
            target.setConfigurationPresenter((SettingsConfigurationPresenter) presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsConfigurationFragment target) {
            // A fresh presenter built without arguments.
            return new SettingsConfigurationPresenter();
        }
    }

    @Override
    public List<PresenterField<? super SettingsConfigurationFragment>> getPresenterFields() {
        // Sized for the one field added next.
        ArrayList<PresenterField<? super SettingsConfigurationFragment>> presenters = new ArrayList<PresenterField<? super SettingsConfigurationFragment>>(1);
        presenters.add(new ConfigurationPresenterBinder());
        return presenters;
    }
}
