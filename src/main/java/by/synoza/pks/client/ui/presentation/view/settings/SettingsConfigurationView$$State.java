/*
 * Passes the settings-configuration screen's three boolean-taking calls (showProgress, setState,
 * setStateUpdate) to attached views through Moxy's command queue. Each call is wrapped with its
 * flag in a command and registered with beforeApply. It is then sent to every view in views and
 * released with afterApply. Every command uses OneExecutionStateStrategy, so a call issued while
 * no view is attached waits in the queue. It is then replayed once, with the flag it was given.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SettingsConfigurationView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView> implements by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView {

    @Override
    public void showProgress(boolean show) {
        by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.ShowProgressCommand command = new by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.ShowProgressCommand(show);
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps the command queued, so setState(true) issued while
        // detached reaches the next attached view as setState(true).
        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView view : views) {
            view.showProgress(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setState(boolean isCardReaderMode) {
        by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.SetStateCommand command = new by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.SetStateCommand(isCardReaderMode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView view : views) {
            view.setState(isCardReaderMode);
        }

        // This runs only after delivery, so the queued setState command is removed and does not
        // run again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void setStateUpdate(boolean isUpdate) {
        by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.SetStateUpdateCommand command = new by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView$$State.SetStateUpdateCommand(isUpdate);
        // As with the other two methods, the command is queued first, so the update flag is not
        // lost when no view is attached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView view : views) {
            view.setStateUpdate(isUpdate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command stores its flag in a field named state, whatever the interface parameter is
     * called, and apply passes that stored value back.
     */
    public class ShowProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView> {
        public final boolean state;

        ShowProgressCommand(boolean state) {
            super("showProgress", OneExecutionStateStrategy.class);

            this.state = state;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView mvpView) {
            mvpView.showProgress(state);
        }
    }
    public class SetStateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView> {
        public final boolean state;

        SetStateCommand(boolean state) {
            super("setState", OneExecutionStateStrategy.class);

            this.state = state;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView mvpView) {
            mvpView.setState(state);
        }
    }
    public class SetStateUpdateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView> {
        public final boolean state;

        SetStateUpdateCommand(boolean state) {
            super("setStateUpdate", OneExecutionStateStrategy.class);

            this.state = state;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.settings.SettingsConfigurationView mvpView) {
            // Replays the queued update flag unchanged on a newly attached view.
            mvpView.setStateUpdate(state);
        }
    }
}
