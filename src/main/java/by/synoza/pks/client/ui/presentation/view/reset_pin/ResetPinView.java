/*
 * Declares the screen contract for the PIN reset flow: messages, an error state, a progress
 * indicator and a login step.
 */
package by.synoza.pks.client.ui.presentation.view.reset_pin;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface ResetPinView extends MvpView {

    void showMessage(String message);

    void errorState(State state);

    void showProgress();

    void hideProgress();

    void login();

}
