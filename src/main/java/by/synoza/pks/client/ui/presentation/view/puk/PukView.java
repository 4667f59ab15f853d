/*
 * Screen contract for the PUK flow: progress, messages, an error State and opening the PIN change.
 */
package by.synoza.pks.client.ui.presentation.view.puk;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface PukView extends MvpView {
    void showProgress();
    void hideProgress();
    void openChangePin();
    void showMessage(String message);
    void errorState(State state);
}
