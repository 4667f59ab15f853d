/*
 * Forwards the request to open the cheque-settings screen to each attached settings view. The
 * request is recorded as a one-execution command, so one made while no view is attached is
 * replayed once when a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SettingsView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.settings.SettingsView> implements by.synoza.pks.client.ui.presentation.view.settings.SettingsView {

    @Override
    public void openChequeSettingsScreen() {
        OpenChequeSettingsScreenCommand command = new OpenChequeSettingsScreenCommand();
        viewCommands.beforeApply(command);

        // The early return leaves the command queued. afterApply, which removes it, runs only
        // after the call has reached the views.
        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.openChequeSettingsScreen();
        }

        viewCommands.afterApply(command);
    }

    public class OpenChequeSettingsScreenCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.settings.SettingsView> {

        OpenChequeSettingsScreenCommand() {
            super("openChequeSettingsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.settings.SettingsView mvpView) {
            mvpView.openChequeSettingsScreen();
        }
    }
}
