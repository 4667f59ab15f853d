/*
 * Single-action view contract: move the screen on to login.
 */
package by.synoza.pks.client.ui.presentation.view.pin;

import moxy.MvpView;

public interface PinCreateView extends MvpView {
    void startLoginScreen();
}
