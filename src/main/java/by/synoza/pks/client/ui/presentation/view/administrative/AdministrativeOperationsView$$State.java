/*
 * Sits between a presenter and its AdministrativeOperationsView instances. Each interface method
 * builds a command holding its arguments, records it in viewCommands, forwards the call to every
 * attached view when one exists, and then reports delivery through afterApply. Every command uses
 * OneExecutionStateStrategy. Calls made while no view is attached are held and replayed once, in
 * call order, when a view attaches. Calls that already reached a view are not repeated on later
 * attaches.
 */
package by.synoza.pks.client.ui.presentation.view.administrative;

import by.synoza.pks.mobile.exceptions.State;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface, so a presenter calls it exactly like a view; viewCommands and
 * views are inherited from MvpViewState.
 */
public class AdministrativeOperationsView$$State extends MvpViewState<AdministrativeOperationsView> implements AdministrativeOperationsView {

    /**
     * All three arguments are captured in the command before the attach check, so a later replay
     * passes the same result code and texts.
     */
    public void closeAppAndReturnErrorResult(int resultCode, String messageTitle, String messageDetail) {
        CloseAppAndReturnErrorResultCommand command = new CloseAppAndReturnErrorResultCommand(resultCode, messageTitle, messageDetail);
        // Recording first is what lets a call made with no view survive: the early return below
        // leaves the command in the queue instead of discarding it.
        viewCommands.beforeApply(command);
        // True when no view is attached; the command is then only queued, and no view method runs
        // now.
        if(hasNotView()) {
            return;
        }
		
		// With two views attached, both receive the call in iteration order, and the command is
		// then cleared once for all of them.
		for(AdministrativeOperationsView view : views)
			view.closeAppAndReturnErrorResult(resultCode, messageTitle, messageDetail);
		// Reports delivery to the strategy; with OneExecutionStateStrategy this removes the
		// command, so the next attach does not repeat the call.
		viewCommands.afterApply(command);
    }

    /**
     * Builds a fresh command per call with no deduplication: calling this twice while detached
     * queues two commands, and both run on the next attach.
     */
    public void closeShiftForOtherApp() {
        CloseShiftForOtherAppCommand command = new CloseShiftForOtherAppCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.closeShiftForOtherApp();
		viewCommands.afterApply(command);
    }

    /**
     * Show and hide progress are separate commands and neither replaces the other, so showProgress
     * then hideProgress while detached replays both in that order.
     */
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.hideProgress();
		viewCommands.afterApply(command);
    }

    public void openDepositForOtherApp() {
        OpenDepositForOtherAppCommand command = new OpenDepositForOtherAppCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.openDepositForOtherApp();
		viewCommands.afterApply(command);
    }

    /**
     * Has no argument, so a replay after attach looks to the view exactly like a direct call.
     */
    public void openMoneyBack() {
        OpenMoneyBackCommand command = new OpenMoneyBackCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.openMoneyBack();
		viewCommands.afterApply(command);
    }

    public void openRollback() {
        OpenRollbackCommand command = new OpenRollbackCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.openRollback();
		viewCommands.afterApply(command);
    }

    public void openWithdrawForOtherApp() {
        OpenWithdrawForOtherAppCommand command = new OpenWithdrawForOtherAppCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.openWithdrawForOtherApp();
		viewCommands.afterApply(command);
    }

    public void openXReport() {
        OpenXReportCommand command = new OpenXReportCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.openXReport();
		viewCommands.afterApply(command);
    }

    /**
     * Separate from setOpenShiftState; if both are called while detached, both replay in call
     * order, so the later call is applied last.
     */
    public void setCloseShiftState() {
        SetCloseShiftStateCommand command = new SetCloseShiftStateCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.setCloseShiftState();
		viewCommands.afterApply(command);
    }

    public void setIntentForOtherApp() {
        SetIntentForOtherAppCommand command = new SetIntentForOtherAppCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.setIntentForOtherApp();
		viewCommands.afterApply(command);
    }

    public void setOpenShiftState() {
        SetOpenShiftStateCommand command = new SetOpenShiftStateCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.setOpenShiftState();
		viewCommands.afterApply(command);
    }

    public void showConfirmOpenShift() {
        ShowConfirmOpenShiftCommand command = new ShowConfirmOpenShiftCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.showConfirmOpenShift();
		viewCommands.afterApply(command);
    }

    public void showDialog() {
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.showDialog();
		viewCommands.afterApply(command);
    }

    /**
     * The State object is stored by reference, so if the caller changes it before a delayed
     * replay, the view sees the changed object.
     */
    public void showErrorState(State state) {
        ShowErrorStateCommand command = new ShowErrorStateCommand(state);
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.showErrorState(state);
		viewCommands.afterApply(command);
    }

    public void showErrorTime() {
        ShowErrorTimeCommand command = new ShowErrorTimeCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.showErrorTime();
		viewCommands.afterApply(command);
    }

    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.showProgress();
		viewCommands.afterApply(command);
    }

    public void startDepositScreen() {
        StartDepositScreenCommand command = new StartDepositScreenCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.startDepositScreen();
		viewCommands.afterApply(command);
    }

    /**
     * number is a primitive long copied into the command; time and date are stored as given, and a
     * null is passed through unchanged since nothing checks them.
     */
    public void startShiftFragment(long number, String time, String date) {
        StartShiftFragmentCommand command = new StartShiftFragmentCommand(number, time, date);
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.startShiftFragment(number, time, date);
		viewCommands.afterApply(command);
    }

    public void startWithdrawScreen() {
        StartWithdrawScreenCommand command = new StartWithdrawScreenCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.startWithdrawScreen();
		viewCommands.afterApply(command);
    }

    /**
     * Like every forwarding method here, it returns nothing and gives the caller no sign whether a
     * view received the call or it was only queued.
     */
    public void visibleButtonForOtherApp() {
        VisibleButtonForOtherAppCommand command = new VisibleButtonForOtherAppCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AdministrativeOperationsView view : views)
			view.visibleButtonForOtherApp();
		viewCommands.afterApply(command);
    }

    /**
     * Holds the argument for one showErrorState call; as a non-static inner class, each instance
     * also references this view state.
     */
    public class ShowErrorStateCommand extends ViewCommand<AdministrativeOperationsView> {
    
        /**
         * Final, so the value replayed is the one captured at construction.
         */
        public final State state;

        /**
         * Package-private constructor, so only code in this package builds the command; the first
         * super argument is the tag, set to the name of the replayed method.
         */
        ShowErrorStateCommand(State state) {
            super("showErrorState", OneExecutionStateStrategy.class);
            
            this.state = state;
        }

        /**
         * Invoked when the queue is replayed to a newly attached view; it repeats the original
         * call with the stored State.
         */
        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.showErrorState(state);
        }
    }

    /**
     * Commands without arguments carry only their tag and strategy, so apply just repeats the
     * call.
     */
    public class OpenMoneyBackCommand extends ViewCommand<AdministrativeOperationsView> {
    
        OpenMoneyBackCommand() {
            super("openMoneyBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.openMoneyBack();
        }
    }

    public class OpenRollbackCommand extends ViewCommand<AdministrativeOperationsView> {
    
        OpenRollbackCommand() {
            super("openRollback", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.openRollback();
        }
    }

    public class OpenXReportCommand extends ViewCommand<AdministrativeOperationsView> {
    
        OpenXReportCommand() {
            super("openXReport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.openXReport();
        }
    }

    /**
     * Like the other commands, it is created anew for each call, so queued duplicates are distinct
     * objects and afterApply removes only the one just delivered.
     */
    public class CloseShiftForOtherAppCommand extends ViewCommand<AdministrativeOperationsView> {
    
        CloseShiftForOtherAppCommand() {
            super("closeShiftForOtherApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.closeShiftForOtherApp();
        }
    }

    public class VisibleButtonForOtherAppCommand extends ViewCommand<AdministrativeOperationsView> {
    
        VisibleButtonForOtherAppCommand() {
            super("visibleButtonForOtherApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.visibleButtonForOtherApp();
        }
    }

    /**
     * Stores three values by position; swapping messageTitle and messageDetail here or in apply
     * would swap them on the view, where the interface names them code and message.
     */
    public class CloseAppAndReturnErrorResultCommand extends ViewCommand<AdministrativeOperationsView> {
    
        public final int resultCode;
        public final String messageTitle;
        public final String messageDetail;

        CloseAppAndReturnErrorResultCommand(int resultCode, String messageTitle, String messageDetail) {
            super("closeAppAndReturnErrorResult", OneExecutionStateStrategy.class);
            
            this.resultCode = resultCode;
            this.messageTitle = messageTitle;
            this.messageDetail = messageDetail;
        }

        /**
         * Replays the exact result code given at call time, including zero or negative values,
         * since nothing checks the range.
         */
        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.closeAppAndReturnErrorResult(resultCode, messageTitle, messageDetail);
        }
    }

    public class OpenWithdrawForOtherAppCommand extends ViewCommand<AdministrativeOperationsView> {
    
        OpenWithdrawForOtherAppCommand() {
            super("openWithdrawForOtherApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.openWithdrawForOtherApp();
        }
    }

    public class OpenDepositForOtherAppCommand extends ViewCommand<AdministrativeOperationsView> {
    
        OpenDepositForOtherAppCommand() {
            super("openDepositForOtherApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.openDepositForOtherApp();
        }
    }

    public class ShowErrorTimeCommand extends ViewCommand<AdministrativeOperationsView> {
    
        ShowErrorTimeCommand() {
            super("showErrorTime", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.showErrorTime();
        }
    }

    public class ShowConfirmOpenShiftCommand extends ViewCommand<AdministrativeOperationsView> {
    
        ShowConfirmOpenShiftCommand() {
            super("showConfirmOpenShift", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.showConfirmOpenShift();
        }
    }

    public class ShowDialogCommand extends ViewCommand<AdministrativeOperationsView> {
    
        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.showDialog();
        }
    }

    /**
     * Separate from ShowProgressCommand: queuing a hide does not cancel a pending show, so both
     * stay queued.
     */
    public class HideProgressCommand extends ViewCommand<AdministrativeOperationsView> {
    
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<AdministrativeOperationsView> {
    
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Keeps the number, time and date together, so a replay cannot mix the number of one call with
     * the time or date of another.
     */
    public class StartShiftFragmentCommand extends ViewCommand<AdministrativeOperationsView> {
    
        public final long number;
        public final String time;
        public final String date;

        StartShiftFragmentCommand(long number, String time, String date) {
            super("startShiftFragment", OneExecutionStateStrategy.class);
            
            this.number = number;
            this.time = time;
            this.date = date;
        }

        /**
         * Passes the stored values in the interface's order: number, then time, then date.
         */
        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.startShiftFragment(number, time, date);
        }
    }

    public class SetIntentForOtherAppCommand extends ViewCommand<AdministrativeOperationsView> {
    
        SetIntentForOtherAppCommand() {
            super("setIntentForOtherApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.setIntentForOtherApp();
        }
    }

    /**
     * The tag and strategy are fixed in the constructor, so a close-state call is never merged
     * with or replaced by a pending open-state call.
     */
    public class SetCloseShiftStateCommand extends ViewCommand<AdministrativeOperationsView> {
    
        SetCloseShiftStateCommand() {
            super("setCloseShiftState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.setCloseShiftState();
        }
    }

    public class SetOpenShiftStateCommand extends ViewCommand<AdministrativeOperationsView> {
    
        SetOpenShiftStateCommand() {
            super("setOpenShiftState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.setOpenShiftState();
        }
    }

    /**
     * Changing the strategy class in this constructor would change how startWithdrawScreen alone
     * is queued and replayed.
     */
    public class StartWithdrawScreenCommand extends ViewCommand<AdministrativeOperationsView> {
    
        StartWithdrawScreenCommand() {
            super("startWithdrawScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.startWithdrawScreen();
        }
    }

    /**
     * Pairs the method-name tag with OneExecutionStateStrategy like every other command, so a
     * startDepositScreen made while detached opens on the next attach exactly once.
     */
    public class StartDepositScreenCommand extends ViewCommand<AdministrativeOperationsView> {
    
        StartDepositScreenCommand() {
            super("startDepositScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AdministrativeOperationsView mvpView) {
            mvpView.startDepositScreen();
        }
    }
}
