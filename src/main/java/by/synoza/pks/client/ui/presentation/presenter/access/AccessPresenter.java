/*
 * Holds the User whose permissions are edited on the access screen and keeps changes in step with
 * the user selected in UserPreferenceHelper. Both fields start null, so setupUser must run before
 * getPermissions or setPermissions, and bind must run before setPermissions.
 */
package by.synoza.pks.client.ui.presentation.presenter.access;

import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;
import by.synoza.pks.client.ui.presentation.view.access.AccessView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class AccessPresenter extends MvpPresenter<AccessView> {

    private User user;
    private UserPreferenceHelper userPreferenceHelper;

    public AccessPresenter() {

    }

    public void bind(UserPreferenceHelper userPreferenceHelper) {
        this.userPreferenceHelper = userPreferenceHelper;
    }

    public UserPermissions getPermissions() {
        return user.getPermissions();
    }

    /**
     * The new permissions are written to the held user and to the helper's selected user, then the
     * held user is returned to the view.
     */
    public void setPermissions(UserPermissions permissions) {
        user.setPermissions(permissions);
        userPreferenceHelper.getSelectedUser().setPermissions(permissions);
        getViewState().returnPermissions(user);
    }

    public void setupUser(User user) {
        this.user = user;
        getViewState().setupPermissions(user.getPermissions());
    }
}
