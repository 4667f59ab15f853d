/*
 * Contract for the credentials menu: open the credentials, user list or about-device screens, hide
 * the users button, open a user by name, or show a text message.
 */
package by.synoza.pks.client.ui.presentation.view.credential;

import moxy.MvpView;

public interface CredentialsMenuView extends MvpView {
    public void startCredentialsScreen();

    public void startUseListScreen();

    public void hideUsersButton();

    public void startUser(String name);

    public void showMessage(String message);

    public void startAboutDeviceScreen();
}
