/*
 * Records every call made on the main screen's view interface as a command object and forwards it
 * to whichever views are currently attached. Each public method builds its command and hands it to
 * the shared viewCommands queue through beforeApply. If at least one view is attached, it then
 * calls the same method with the same arguments on each view in views and finally reports
 * afterApply. All commands use OneExecutionStateStrategy, so a command is queued before it runs
 * and dropped once it has run; a call made while no view is attached waits in the queue until a
 * view attaches. The inner command classes carry each call's arguments so the call can be replayed
 * later through apply.
 */
package by.synoza.pks.client.ui.presentation.view.main;

import android.os.Bundle;

import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements MainView so it can stand wherever a MainView is expected, while buffering the calls
 * it receives.
 */
public class MainView$$State extends MvpViewState<MainView> implements MainView {
    /**
     * Every method below follows this same pattern: build the command, register it, fan out to the
     * attached views, then mark it done. For checkItem(5) with two views attached, both views get
     * checkItem(5) and the command holding id 5 leaves the queue; with none attached, it stays
     * queued.
     */
    public void checkItem(int id) {
        CheckItemCommand checkItemCommand = new CheckItemCommand(id);
        // beforeApply must come first, because under OneExecutionStateStrategy it adds the command
        // to the queue, which is what lets a call survive while no view is attached.
        this.viewCommands.beforeApply(checkItemCommand);
        // Returning here skips afterApply, which leaves the command queued so it is applied once
        // when a view attaches.
        if (this.hasNotView()) {
            return;
        }
        // Every attached view gets the call, in the iteration order of views; an exception thrown
        // by one view ends the loop before afterApply is reached.
        for (MainView next : this.views) {
            next.checkItem(id);
        }
        // Removes the command from the queue now that it has been delivered, so it is not replayed
        // on the next attach.
        this.viewCommands.afterApply(checkItemCommand);
    }

    /**
     * Commands without arguments like this one carry no data; only the fact of the call is queued
     * and replayed.
     */
    public void clearBackStack() {
        ClearBackStackCommand clearBackStackCommand = new ClearBackStackCommand();
        this.viewCommands.beforeApply(clearBackStackCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.clearBackStack();
        }
        this.viewCommands.afterApply(clearBackStackCommand);
    }

    public void fullReset() {
        FullResetCommand fullResetCommand = new FullResetCommand();
        this.viewCommands.beforeApply(fullResetCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.fullReset();
        }
        this.viewCommands.afterApply(fullResetCommand);
    }

    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.hideProgress();
        }
        this.viewCommands.afterApply(hideProgressCommand);
    }

    public void openLoginScreen() {
        OpenLoginScreenCommand openLoginScreenCommand = new OpenLoginScreenCommand();
        this.viewCommands.beforeApply(openLoginScreenCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.openLoginScreen();
        }
        this.viewCommands.afterApply(openLoginScreenCommand);
    }

    /**
     * The three base-menu commands are queued independently; if several are issued while no view
     * is attached, all of them are replayed in the order they were issued.
     */
    public void setBaseMenuAuthorized() {
        SetBaseMenuAuthorizedCommand setBaseMenuAuthorizedCommand = new SetBaseMenuAuthorizedCommand();
        this.viewCommands.beforeApply(setBaseMenuAuthorizedCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setBaseMenuAuthorized();
        }
        this.viewCommands.afterApply(setBaseMenuAuthorizedCommand);
    }

    public void setBaseMenuCloseShift() {
        SetBaseMenuCloseShiftCommand setBaseMenuCloseShiftCommand = new SetBaseMenuCloseShiftCommand();
        this.viewCommands.beforeApply(setBaseMenuCloseShiftCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setBaseMenuCloseShift();
        }
        this.viewCommands.afterApply(setBaseMenuCloseShiftCommand);
    }

    public void setBaseMenuOpenShift() {
        SetBaseMenuOpenShiftCommand setBaseMenuOpenShiftCommand = new SetBaseMenuOpenShiftCommand();
        this.viewCommands.beforeApply(setBaseMenuOpenShiftCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setBaseMenuOpenShift();
        }
        this.viewCommands.afterApply(setBaseMenuOpenShiftCommand);
    }

    /**
     * The permissions object is stored by reference in the command, so a replay after a view
     * attaches passes the same instance, including any changes made to it in the meantime.
     */
    public void setMenuStatePermission(UserPermissions userPermissions) {
        SetMenuStatePermissionCommand setMenuStatePermissionCommand = new SetMenuStatePermissionCommand(userPermissions);
        this.viewCommands.beforeApply(setMenuStatePermissionCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setMenuStatePermission(userPermissions);
        }
        this.viewCommands.afterApply(setMenuStatePermissionCommand);
    }

    public void setupAuthMenu() {
        SetupAuthMenuCommand setupAuthMenuCommand = new SetupAuthMenuCommand();
        this.viewCommands.beforeApply(setupAuthMenuCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setupAuthMenu();
        }
        this.viewCommands.afterApply(setupAuthMenuCommand);
    }

    public void setupMenuPermissionsUI() {
        SetupMenuPermissionsUICommand setupMenuPermissionsUICommand = new SetupMenuPermissionsUICommand();
        this.viewCommands.beforeApply(setupMenuPermissionsUICommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.setupMenuPermissionsUI();
        }
        this.viewCommands.afterApply(setupMenuPermissionsUICommand);
    }

    /**
     * Same delivery rules as the other methods: queued while no view is attached, delivered once,
     * then dropped.
     */
    public void showErrorFiscalToast(State state) {
        ShowErrorFiscalToastCommand showErrorFiscalToastCommand = new ShowErrorFiscalToastCommand(state);
        this.viewCommands.beforeApply(showErrorFiscalToastCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.showErrorFiscalToast(state);
        }
        this.viewCommands.afterApply(showErrorFiscalToastCommand);
    }

    public void showErrorTime() {
        ShowErrorTimeCommand showErrorTimeCommand = new ShowErrorTimeCommand();
        this.viewCommands.beforeApply(showErrorTimeCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.showErrorTime();
        }
        this.viewCommands.afterApply(showErrorTimeCommand);
    }

    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.showProgress();
        }
        this.viewCommands.afterApply(showProgressCommand);
    }

    /**
     * Both arguments go into the command unchanged and reach each view's startTotalPayment in the
     * same order; null values are passed through without checks.
     */
    public void startTotalPayment(String args, Bundle bundle) {
        StartTotalPaymentCommand startTotalPaymentCommand = new StartTotalPaymentCommand(args, bundle);
        this.viewCommands.beforeApply(startTotalPaymentCommand);
        if (this.hasNotView()) {
            return;
        }
        for (MainView next : this.views) {
            next.startTotalPayment(args, bundle);
        }
        this.viewCommands.afterApply(startTotalPaymentCommand);
    }

    /**
     * Captured checkItem call; the int id is copied into a final field, so a replay uses the value
     * from the time of the call.
     */
    public class CheckItemCommand extends ViewCommand<MainView> {
        public final int id;

        CheckItemCommand(int id) {
            // The tag is the method name, and the strategy class decides how the queue treats the
            // command; every command in this class uses OneExecutionStateStrategy.
            super("checkItem", OneExecutionStateStrategy.class);
            this.id = id;
        }

        /**
         * apply is what the queue uses to replay the call on a view that attaches later.
         */
        public void apply(MainView mainView) {
            mainView.checkItem(this.id);
        }
    }

    public class ClearBackStackCommand extends ViewCommand<MainView> {
        ClearBackStackCommand() {
            super("clearBackStack", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.clearBackStack();
        }
    }

    public class FullResetCommand extends ViewCommand<MainView> {
        FullResetCommand() {
            super("fullReset", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.fullReset();
        }
    }

    public class HideProgressCommand extends ViewCommand<MainView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.hideProgress();
        }
    }

    public class OpenLoginScreenCommand extends ViewCommand<MainView> {
        OpenLoginScreenCommand() {
            super("openLoginScreen", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.openLoginScreen();
        }
    }

    public class SetBaseMenuAuthorizedCommand extends ViewCommand<MainView> {
        SetBaseMenuAuthorizedCommand() {
            super("setBaseMenuAuthorized", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.setBaseMenuAuthorized();
        }
    }

    public class SetBaseMenuCloseShiftCommand extends ViewCommand<MainView> {
        SetBaseMenuCloseShiftCommand() {
            super("setBaseMenuCloseShift", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.setBaseMenuCloseShift();
        }
    }

    public class SetBaseMenuOpenShiftCommand extends ViewCommand<MainView> {
        SetBaseMenuOpenShiftCommand() {
            super("setBaseMenuOpenShift", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.setBaseMenuOpenShift();
        }
    }

    /**
     * The field named user holds the UserPermissions argument, and a replay passes it back
     * unchanged.
     */
    public class SetMenuStatePermissionCommand extends ViewCommand<MainView> {
        public final UserPermissions user;

        SetMenuStatePermissionCommand(UserPermissions userPermissions) {
            super("setMenuStatePermission", OneExecutionStateStrategy.class);
            this.user = userPermissions;
        }

        public void apply(MainView mainView) {
            mainView.setMenuStatePermission(this.user);
        }
    }

    public class SetupAuthMenuCommand extends ViewCommand<MainView> {
        SetupAuthMenuCommand() {
            super("setupAuthMenu", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.setupAuthMenu();
        }
    }

    public class SetupMenuPermissionsUICommand extends ViewCommand<MainView> {
        SetupMenuPermissionsUICommand() {
            super("setupMenuPermissionsUI", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.setupMenuPermissionsUI();
        }
    }

    /**
     * Holds the State argument so a queued showErrorFiscalToast can be replayed with the same
     * value.
     */
    public class ShowErrorFiscalToastCommand extends ViewCommand<MainView> {
        public final State state;

        ShowErrorFiscalToastCommand(State state) {
            super("showErrorFiscalToast", OneExecutionStateStrategy.class);
            this.state = state;
        }

        public void apply(MainView mainView) {
            mainView.showErrorFiscalToast(this.state);
        }
    }

    public class ShowErrorTimeCommand extends ViewCommand<MainView> {
        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.showErrorTime();
        }
    }

    public class ShowProgressCommand extends ViewCommand<MainView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        public void apply(MainView mainView) {
            mainView.showProgress();
        }
    }

    /**
     * Holds both startTotalPayment arguments: args keeps the string and extras keeps the Bundle.
     */
    public class StartTotalPaymentCommand extends ViewCommand<MainView> {
        public final String args;
        /**
         * The Bundle is kept by reference, not copied, so any change made to it before a replay is
         * visible to the view.
         */
        public final Bundle extras;

        StartTotalPaymentCommand(String args, Bundle bundle) {
            super("startTotalPayment", OneExecutionStateStrategy.class);
            this.args = args;
            this.extras = bundle;
        }

        public void apply(MainView mainView) {
            mainView.startTotalPayment(this.args, this.extras);
        }
    }
}
