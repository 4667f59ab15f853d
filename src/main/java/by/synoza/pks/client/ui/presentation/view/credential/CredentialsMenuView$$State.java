/*
 * Relays presenter calls to each attached CredentialsMenuView, recording every call as a command
 * first. All six methods follow one pattern: build the command, pass it to beforeApply, return if
 * no view is attached, call each view, then call afterApply. With OneExecutionStateStrategy, a
 * command sent while detached stays queued and reaches the next attached view once. A command
 * delivered directly is removed and not replayed, so navigation and messages do not repeat on
 * reattach.
 */
package by.synoza.pks.client.ui.presentation.view.credential;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CredentialsMenuView$$State extends MvpViewState<CredentialsMenuView> implements CredentialsMenuView {

    @Override
    public void startCredentialsScreen() {
        // beforeApply runs before the view check, so a navigation request made while the menu is
        // detached is kept rather than dropped.
        StartCredentialsScreenCommand command = new StartCredentialsScreenCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, and that is what leaves the command queued for the next
        // view.
        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.startCredentialsScreen();
        }

        // Under the one-execution strategy this removes the command, so a later reattach does not
        // open the screen again.
        viewCommands.afterApply(command);
    }

    @Override
    public void startUseListScreen() {
        StartUseListScreenCommand command = new StartUseListScreenCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.startUseListScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideUsersButton() {
        // Hiding is also one-execution: a view that attaches after a delivered hide does not
        // receive it again from this queue.
        HideUsersButtonCommand command = new HideUsersButtonCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.hideUsersButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startUser(String name) {
        // The name is stored in the command, so a replay calls startUser with the same string.
        StartUserCommand command = new StartUserCommand(name);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.startUser(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Messages sent while detached all queue; two such calls replay as two messages in call
        // order.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startAboutDeviceScreen() {
        // Same pattern as startCredentialsScreen, with its own command class.
        StartAboutDeviceScreenCommand command = new StartAboutDeviceScreenCommand();
        viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for(CredentialsMenuView view : views) {
            view.startAboutDeviceScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands without arguments only repeat the call; the tag string passed to super names the
     * view method.
     */
    public class StartCredentialsScreenCommand extends ViewCommand<CredentialsMenuView> {
        StartCredentialsScreenCommand() {
            super("startCredentialsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.startCredentialsScreen();
        }
    }

    public class StartUseListScreenCommand extends ViewCommand<CredentialsMenuView> {
        StartUseListScreenCommand() {
            super("startUseListScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.startUseListScreen();
        }
    }

    public class HideUsersButtonCommand extends ViewCommand<CredentialsMenuView> {
        HideUsersButtonCommand() {
            super("hideUsersButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.hideUsersButton();
        }
    }

    /**
     * Holds the name as a final field for replay.
     */
    public class StartUserCommand extends ViewCommand<CredentialsMenuView> {
        public final String name;
        StartUserCommand(String name) {
            super("startUser", OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.startUser(this.name);
        }
    }

    /**
     * Holds the message text as a final field for replay.
     */
    public class ShowMessageCommand extends ViewCommand<CredentialsMenuView> {
        public final String message;
        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class StartAboutDeviceScreenCommand extends ViewCommand<CredentialsMenuView> {
        StartAboutDeviceScreenCommand() {
            super("startAboutDeviceScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsMenuView mvpView) {
            mvpView.startAboutDeviceScreen();
        }
    }


}
