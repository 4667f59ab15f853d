/*
 * Moxy view state for UserListView; the view declares no calls, so nothing is queued.
 */
package by.synoza.pks.client.ui.presentation.view.user;

import moxy.viewstate.MvpViewState;

public class UserListView$$State extends MvpViewState<by.synoza.pks.client.ui.presentation.view.user.UserListView> implements by.synoza.pks.client.ui.presentation.view.user.UserListView {
}
