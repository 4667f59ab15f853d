/*
 * Moxy view state that sits between the login presenter and the login screen. Each of the ten view
 * calls follows one pattern: build a command holding its arguments, queue it with beforeApply, and
 * return early if no view is attached. Otherwise it calls every attached view and then runs
 * afterApply, which under the one-execution strategy removes the command. So a call made while the
 * screen is gone waits in the queue and is applied once, through the command's apply, when a view
 * attaches. The ten nested command classes differ only in their tag, their arguments and the view
 * method they call.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of EnterUserView: queues each call as a command and hands it to the attached views once.
 */
public class EnterUserView$$State extends MvpViewState<EnterUserView> implements EnterUserView {

    @Override
    public void setupUserField(User user) {
        // The command is built and queued before the view check, so the User reaches a view even
        // if none is attached right now.
        SetupUserFieldCommand setupUserFieldCommand = new SetupUserFieldCommand(user);
        viewCommands.beforeApply(setupUserFieldCommand);

        // Example: called while the activity is being recreated, the method stops here, the
        // command stays queued and setupUserField runs once on the new view.
        if (hasNotView()) {
            return;
        }

        // Attached views are called directly rather than through the command's apply.
        for (EnterUserView view : views) {
            view.setupUserField(user);
        }

        // afterApply removes the command, so a view attaching later does not see it a second time.
        viewCommands.afterApply(setupUserFieldCommand);
    }

    @Override
    public void showMessage(int messageRes) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(messageRes);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.showMessage(messageRes);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void startAdministrative(User user) {
        // The User goes into the command so a replay hands the same object to the view.
        StartAdministrativeCommand startAdministrativeCommand = new StartAdministrativeCommand(user);
        viewCommands.beforeApply(startAdministrativeCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.startAdministrative(user);
        }

        viewCommands.afterApply(startAdministrativeCommand);
    }

    @Override
    public void intentAdministrative(User user) {
        IntentAdministrativeCommand intentAdministrativeCommand = new IntentAdministrativeCommand(user);
        viewCommands.beforeApply(intentAdministrativeCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.intentAdministrative(user);
        }

        viewCommands.afterApply(intentAdministrativeCommand);
    }

    @Override
    public void intentSale() {
        // intentSale carries no data, yet a fresh command is still created and queued on each call
        // like the others.
        IntentSaleCommand intentSaleCommand = new IntentSaleCommand();
        viewCommands.beforeApply(intentSaleCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.intentSale();
        }

        viewCommands.afterApply(intentSaleCommand);
    }

    @Override
    public void intentLoginFinish() {
        IntentLoginFinishCommand intentLoginFinishCommand = new IntentLoginFinishCommand();
        viewCommands.beforeApply(intentLoginFinishCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.intentLoginFinish();
        }

        viewCommands.afterApply(intentLoginFinishCommand);
    }

    /**
     * logOperation, controlTape, printLastCheck and printBase64 follow the same queue and deliver
     * steps, with no data to store.
     */
    @Override
    public void logOperation() {
        LogOperationCommand logOperationCommand = new LogOperationCommand();
        viewCommands.beforeApply(logOperationCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.logOperation();
        }

        viewCommands.afterApply(logOperationCommand);
    }

    @Override
    public void controlTape() {
        ControlTapeCommand controlTapeCommand = new ControlTapeCommand();
        viewCommands.beforeApply(controlTapeCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.controlTape();
        }

        viewCommands.afterApply(controlTapeCommand);
    }

    @Override
    public void printLastCheck() {
        PrintLastCheckCommand printLastCheckCommand = new PrintLastCheckCommand();
        viewCommands.beforeApply(printLastCheckCommand);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.printLastCheck();
        }

        viewCommands.afterApply(printLastCheckCommand);
    }

    @Override
    public void printBase64() {
        PrintBase64Command printBase64Command = new PrintBase64Command();
        viewCommands.beforeApply(printBase64Command);

        if (hasNotView()) {
            return;
        }

        for (EnterUserView view : views) {
            view.printBase64();
        }

        viewCommands.afterApply(printBase64Command);
    }

    /**
     * Command for setupUserField; user is final, so a replay uses the object passed at call time.
     */
    public class SetupUserFieldCommand extends ViewCommand<EnterUserView> {
        public final User user;

        SetupUserFieldCommand(User user) {
            // The tag names the command inside the queue, and the strategy class decides that it
            // is removed after one application.
            super("setupUserField", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.setupUserField(user);
        }
    }

    public class ShowMessageCommand extends ViewCommand<EnterUserView> {
        /**
         * The message int is kept unchanged for replay, exactly as showMessage received it.
         */
        public final int messageRes;

        ShowMessageCommand(int messageRes) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.showMessage(messageRes);
        }
    }

    /**
     * Both administrative commands keep a User field; their apply methods differ only in the view
     * method they call.
     */
    public class StartAdministrativeCommand extends ViewCommand<EnterUserView> {
        public final User user;

        StartAdministrativeCommand(User user) {
            super("startAdministrative", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.startAdministrative(user);
        }
    }

    public class IntentAdministrativeCommand extends ViewCommand<EnterUserView> {
        public final User user;

        IntentAdministrativeCommand(User user) {
            super("intentAdministrative", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.intentAdministrative(user);
        }
    }

    /**
     * Commands from here down take no arguments; each holds only its tag and the strategy.
     */
    public class IntentSaleCommand extends ViewCommand<EnterUserView> {
        IntentSaleCommand() {
            super("intentSale", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.intentSale();
        }
    }

    public class IntentLoginFinishCommand extends ViewCommand<EnterUserView> {
        IntentLoginFinishCommand() {
            super("intentLoginFinish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.intentLoginFinish();
        }
    }

    public class LogOperationCommand extends ViewCommand<EnterUserView> {
        LogOperationCommand() {
            super("logOperation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.logOperation();
        }
    }

    public class ControlTapeCommand extends ViewCommand<EnterUserView> {
        ControlTapeCommand() {
            super("controlTape", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.controlTape();
        }
    }

    public class PrintLastCheckCommand extends ViewCommand<EnterUserView> {
        PrintLastCheckCommand() {
            super("printLastCheck", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.printLastCheck();
        }
    }

    /**
     * PrintBase64Command is the last of the ten; a new view method needs its own override above
     * and a command like these.
     */
    public class PrintBase64Command extends ViewCommand<EnterUserView> {
        PrintBase64Command() {
            super("printBase64", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EnterUserView mvpView) {
            mvpView.printBase64();
        }
    }
}
