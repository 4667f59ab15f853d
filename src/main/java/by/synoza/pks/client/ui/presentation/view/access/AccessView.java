/*
 * Contract for a screen that receives user permissions and a user; the parameter names differ, and
 * UserPermissions is called tag.
 */
package by.synoza.pks.client.ui.presentation.view.access;

import by.synoza.pks.client.ui.client.sharedprefs.user.User;
import by.synoza.pks.client.ui.client.sharedprefs.user.UserPermissions;

import moxy.MvpView;

public interface AccessView extends MvpView {

    void setupPermissions(UserPermissions tag);

    void returnPermissions(User user);
}
