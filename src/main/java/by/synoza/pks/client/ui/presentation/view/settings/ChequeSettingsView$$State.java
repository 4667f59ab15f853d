/*
 * Queues and forwards the cheque-settings screen's single initializeViews call through Moxy's view
 * state. The call is recorded as a one-execution command, delivered to each attached view, and
 * then cleared from the queue.
 */
package by.synoza.pks.client.ui.presentation.view.settings;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChequeSettingsView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView> implements by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView {

    @Override
    public void initializeViews() {
        ChequeSettingsView$$State.InitializeViewsCommand command = new ChequeSettingsView$$State.InitializeViewsCommand();
        viewCommands.beforeApply(command);

        // Without an attached view the command stays queued and runs through
        // InitializeViewsCommand.apply once a view attaches.
        if (hasNotView()) {
            return;
        }

        for (ChequeSettingsView view : views) {
            view.initializeViews();
        }

        viewCommands.afterApply(command);
    }

    public class InitializeViewsCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView> {

        InitializeViewsCommand() {
            super("initializeViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.settings.ChequeSettingsView mvpView) {
            mvpView.initializeViews();
        }
    }
}
