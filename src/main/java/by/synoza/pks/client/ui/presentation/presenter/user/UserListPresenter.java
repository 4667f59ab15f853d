/*
 * A Moxy presenter for UserListView that has no logic of its own.
 */
package by.synoza.pks.client.ui.presentation.presenter.user;

import by.synoza.pks.client.ui.presentation.view.user.UserListView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class UserListPresenter extends MvpPresenter<UserListView> {

}
