/*
 * Moxy view for the user list that declares no view calls.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import moxy.MvpView;

public interface UserListView extends MvpView {
}
