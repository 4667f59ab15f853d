/*
 * Queues and forwards AccessView calls: each method wraps its argument in a command, records it in
 * viewCommands, calls the same method on every attached view if any exist, then reports delivery.
 * Both commands use OneExecutionStateStrategy, so a call made with no view attached is kept and
 * replayed once when a view attaches.
 */
package by.synoza.pks.client.ui.presentation.view.access;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AccessView$$State extends MvpViewState<AccessView> implements AccessView {

    public void returnPermissions(User user) {
        ReturnPermissionsCommand command = new ReturnPermissionsCommand(user);
        // Recording comes before the attach check, so the early return below leaves the command
        // queued rather than lost.
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AccessView view : views)
			view.returnPermissions(user);
		// Lets the strategy drop the delivered command, so a later attach does not repeat it.
		viewCommands.afterApply(command);
    }

    public void setupPermissions(UserPermissions permissions) {
        SetupPermissionsCommand command = new SetupPermissionsCommand(permissions);
        viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }
		
		for(AccessView view : views)
			view.setupPermissions(permissions);
		viewCommands.afterApply(command);
    }

    public class ReturnPermissionsCommand extends ViewCommand<AccessView> {
    
        public final User user;

        /**
         * The tag passed to super is the name of the view method that apply repeats.
         */
        ReturnPermissionsCommand(User user) {
            super("returnPermissions", OneExecutionStateStrategy.class);
            
            this.user = user;
        }

        /**
         * Runs on replay and passes the same User reference captured when the call was made.
         */
        @Override
        public void apply(AccessView mvpView) {
            mvpView.returnPermissions(user);
        }
    }

    public class SetupPermissionsCommand extends ViewCommand<AccessView> {
    
        public final UserPermissions permissions;

        SetupPermissionsCommand(UserPermissions permissions) {
            super("setupPermissions", OneExecutionStateStrategy.class);
            
            this.permissions = permissions;
        }

        @Override
        public void apply(AccessView mvpView) {
            mvpView.setupPermissions(permissions);
        }
    }
}
