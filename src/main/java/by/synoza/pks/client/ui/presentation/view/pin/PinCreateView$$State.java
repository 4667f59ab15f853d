/*
 * Queues and forwards PinCreateView calls for the views attached to a presenter. Each call becomes
 * a command that is delivered to every attached view and then dropped. With no view attached, the
 * command stays queued for the next view that attaches.
 */
package by.synoza.pks.client.ui.presentation.view.pin;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PinCreateView$$State extends MvpViewState<PinCreateView> implements PinCreateView {

    @Override
    public void startLoginScreen() {
        PinCreateView$$State.StartLoginScreenCommand startLoginScreenCommand = new PinCreateView$$State.StartLoginScreenCommand();
        viewCommands.beforeApply(startLoginScreenCommand);

        // Returning before afterApply leaves the command queued, so a view that attaches later
        // still opens the login screen once.
        if (hasNotView()) {
            return;
        }

        for (PinCreateView view : views) {
            view.startLoginScreen();
        }

        viewCommands.afterApply(startLoginScreenCommand);
    }

    public class StartLoginScreenCommand extends ViewCommand<PinCreateView> {
        StartLoginScreenCommand() {
            super("startLoginScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PinCreateView mvpView) {
            mvpView.startLoginScreen();
        }
    }
}
