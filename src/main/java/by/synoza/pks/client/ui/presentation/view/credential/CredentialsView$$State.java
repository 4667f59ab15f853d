/*
 * Records and relays showInfo calls to each attached CredentialsView. It uses
 * OneExecutionStateStrategy, so info sent while detached is queued and shown once when a view
 * attaches.
 */
package by.synoza.pks.client.ui.presentation.view.credential;

import by.synoza.pks.mobile.cashbox.CashboxInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CredentialsView$$State extends MvpViewState<CredentialsView> implements CredentialsView {

    @Override
    public void showInfo(CashboxInfo info) {
        // The command keeps the same CashboxInfo reference, so a replay shows the object as it is
        // at replay time.
        ShowInfoCommand command = new ShowInfoCommand(info);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsView view : views) {
            view.showInfo(info);
        }

        viewCommands.afterApply(command);
    }

    public class ShowInfoCommand extends ViewCommand<CredentialsView> {
        public final CashboxInfo info;
        ShowInfoCommand(CashboxInfo info) {
            super("showInfo", OneExecutionStateStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(CredentialsView mvpView) {
            mvpView.showInfo(info);
        }
    }
}
