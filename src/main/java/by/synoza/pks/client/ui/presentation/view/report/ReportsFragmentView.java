/*
 * Reports screen contract: messages, a back action with a flag and error text, opening the log,
 * and visibility toggles.
 */
package by.synoza.pks.client.ui.presentation.view.report;

import moxy.MvpView;

public interface ReportsFragmentView extends MvpView {
    void showMessage(String message);
    void back(boolean state, String error);
    void openLogOperation();

    void setVisibleControlTape(boolean visible);

    void setProgressBar(boolean visible);
}
