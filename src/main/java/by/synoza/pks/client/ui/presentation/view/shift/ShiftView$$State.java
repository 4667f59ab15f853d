/*
 * Routes the shift screen's seven calls from the caller to attached views using Moxy's view state.
 * The calls cover closed or open shift state, open-shift confirmation, starting the shift fragment
 * with number, time and date, progress show and hide, and a dialog. Each method queues a matching
 * command via beforeApply, calls the same method on each view in views, and finishes with
 * afterApply. Every command uses OneExecutionStateStrategy, so calls made while detached wait in
 * the queue and each is replayed once on attach, in the order issued.
 */
package by.synoza.pks.client.ui.presentation.view.shift;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ShiftView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> implements by.synoza.pks.client.ui.presentation.view.shift.ShiftView {

    @Override
    public void setCloseShiftState() {
        // setCloseShiftState and setOpenShiftState are independent commands. If both are issued
        // while detached, both are replayed in call order, so the one issued last is applied last.
        SetCloseShiftStateCommand command = new SetCloseShiftStateCommand();
        viewCommands.beforeApply(command);

        // Returns early without afterApply, so the command stays queued for the next attached
        // view.
        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.setCloseShiftState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOpenShiftState() {
        SetOpenShiftStateCommand command = new SetOpenShiftStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.setOpenShiftState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirmOpenShift() {
        ShowConfirmOpenShiftCommand command = new ShowConfirmOpenShiftCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.showConfirmOpenShift();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startShiftFragment(long number, String time, String date) {
        // All three arguments are captured together so the fragment can be started later with the
        // exact values. For example, number 12 with its time and date strings is replayed as
        // startShiftFragment(12, time, date).
        StartShiftFragmentCommand command = new StartShiftFragmentCommand(number, time, date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            // Each attached view is asked to start the fragment with the same number, time and
            // date.
            view.startShiftFragment(number, time, date);
        }

        // After delivery the command leaves the queue, so a view that attaches later does not
        // start the fragment a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Showing and hiding progress are separate commands, so a hide issued while detached is
        // replayed after any earlier queued show.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        // The dialog request is queued like the others. If raised while no view is attached, it is
        // shown once on the next attach and not again after that.
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShiftView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    public class SetCloseShiftStateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        SetCloseShiftStateCommand() {
            super("setCloseShiftState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.setCloseShiftState();
        }
    }
    public class SetOpenShiftStateCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        SetOpenShiftStateCommand() {
            super("setOpenShiftState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.setOpenShiftState();
        }
    }
    public class ShowConfirmOpenShiftCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        ShowConfirmOpenShiftCommand() {
            super("showConfirmOpenShift", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.showConfirmOpenShift();
        }
    }
    public class StartShiftFragmentCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {
        /**
         * number is a primitive long, so its value is copied into the command, while time and date
         * are String references kept as given.
         */
        public final long number;
        public final String time;
        public final String date;

        StartShiftFragmentCommand(long number, String time, String date) {
            super("startShiftFragment", OneExecutionStateStrategy.class);

            this.number = number;
            this.time = time;
            this.date = date;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            // Replays the start with the stored values, in the same parameter order as the
            // original call.
            mvpView.startShiftFragment(number, time, date);
        }
    }
    public class ShowProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.showProgress();
        }
    }
    public class HideProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.hideProgress();
        }
    }
    public class ShowDialogCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.shift.ShiftView> {

        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.shift.ShiftView mvpView) {
            mvpView.showDialog();
        }
    }
}
