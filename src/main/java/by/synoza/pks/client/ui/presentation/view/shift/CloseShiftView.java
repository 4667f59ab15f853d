/*
 * Declares what the shift-closing screen must handle: X-report values, cash-in text, progress,
 * closed-shift state, errors as a message, a State or a string, a success uid, and a withdrawCash
 * call with a callback.
 */
package by.synoza.pks.client.ui.presentation.view.shift;

import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackBool;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface CloseShiftView extends MvpView {

    void setViewValue(AvXReport report);

    void showProgress();

    void hideProgress();

    void setCloseShiftState();

    void showErrorTime();

    void errorClose(String message);

    void errorState(State state);

    void errorString(String message);

    void successClose(String uid);

    void showCashIn(String cashIn);

    void withdrawCash(CallBackBool callBackBool);
}
