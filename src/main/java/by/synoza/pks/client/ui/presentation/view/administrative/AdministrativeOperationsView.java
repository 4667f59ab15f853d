/*
 * Lists the calls a presenter can make on the administrative operations screen: shift state,
 * progress, dialogs, error display, screen navigation, and several methods named for another app.
 */
package by.synoza.pks.client.ui.presentation.view.administrative;

import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface AdministrativeOperationsView extends MvpView {

    void closeShiftForOtherApp();

    void openXReport();

    void openRollback();

    void openMoneyBack();

    void openWithdrawForOtherApp();

    void openDepositForOtherApp();

    void startDepositScreen();

    void startWithdrawScreen();

    void setOpenShiftState();

    void setCloseShiftState();

    void setIntentForOtherApp();

    void showDialog();

    void hideProgress();

    void showProgress();

    void startShiftFragment(long number, String time, String date);

    void showConfirmOpenShift();

    void showErrorTime();

    /**
     * Arguments are passed by position, so the two Strings must keep this order; the view state
     * stores them as messageTitle and messageDetail.
     */
    void closeAppAndReturnErrorResult(int resultCode, String code, String message);

    void showErrorState(State state);

    void visibleButtonForOtherApp();
}
