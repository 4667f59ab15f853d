/*
 * Relays calls for the send-document screen to every attached view, recording each call in Moxy's
 * view-state command queue. Each interface method wraps its arguments in a matching command and
 * hands it to viewCommands.beforeApply. It then forwards the call to each view in views and
 * finishes with afterApply. All five commands use OneExecutionStateStrategy. A call made while no
 * view is attached stays queued and is later replayed through the command's apply. A delivered
 * call is dropped from the queue, so it is not shown again when a view reattaches.
 */
package by.synoza.pks.client.ui.presentation.view.send;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements SendDocumentView itself, so callers can make the same calls on this object as on a
 * real view, with queuing added.
 */
public class SendDocumentView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> implements by.synoza.pks.client.ui.presentation.view.send.SendDocumentView {

    @Override
    public void showDocumentsCount(int count) {
        by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowDocumentsCountCommand command = new by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowDocumentsCountCommand(count);
        // The command is registered before the attached-view check, so a call made with no view
        // attached survives and can be replayed later.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and skips afterApply, so the command stays
        // queued. For example, showDocumentsCount(3) made before a view attaches is applied with
        // count 3 once one does.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same call with the same argument, so with two views
        // attached both are updated.
        for (by.synoza.pks.client.ui.presentation.view.send.SendDocumentView view : views) {
            view.showDocumentsCount(count);
        }

        // Under the one-execution strategy this removes the delivered command, so it is not run
        // again when a view attaches later.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowProgressCommand command = new by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.send.SendDocumentView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.HideProgressCommand command = new by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.send.SendDocumentView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSendButton() {
        by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowSendButtonCommand command = new by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.ShowSendButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.send.SendDocumentView view : views) {
            view.showSendButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSendButton() {
        by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.HideSendButtonCommand command = new by.synoza.pks.client.ui.presentation.view.send.SendDocumentView$$State.HideSendButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (by.synoza.pks.client.ui.presentation.view.send.SendDocumentView view : views) {
            view.hideSendButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures the count so that a queued call is replayed with the exact value it was given.
     */
    public class ShowDocumentsCountCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> {
        public final int count;

        ShowDocumentsCountCommand(int count) {
            // The first argument tags the command with its method name, and the strategy class
            // decides how the queue keeps or drops it.
            super("showDocumentsCount", OneExecutionStateStrategy.class);

            this.count = count;
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.send.SendDocumentView mvpView) {
            // Replay path, run for a queued command on a view that attached after the original
            // call.
            mvpView.showDocumentsCount(count);
        }
    }
    public class ShowProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.send.SendDocumentView mvpView) {
            mvpView.showProgress();
        }
    }
    public class HideProgressCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.send.SendDocumentView mvpView) {
            mvpView.hideProgress();
        }
    }
    public class ShowSendButtonCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> {

        ShowSendButtonCommand() {
            super("showSendButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.send.SendDocumentView mvpView) {
            mvpView.showSendButton();
        }
    }
    public class HideSendButtonCommand extends ViewCommand<by.synoza.pks.client.ui.presentation.view.send.SendDocumentView> {

        HideSendButtonCommand() {
            super("hideSendButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(by.synoza.pks.client.ui.presentation.view.send.SendDocumentView mvpView) {
            mvpView.hideSendButton();
        }
    }
}
