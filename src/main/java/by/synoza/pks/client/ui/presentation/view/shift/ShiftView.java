/*
 * Declares the shift screen's calls: shift state, open-shift confirmation, fragment start with
 * number, time and date, progress, and a dialog.
 */
package by.synoza.pks.client.ui.presentation.view.shift;

import moxy.MvpView;

public interface ShiftView extends MvpView {

    void setCloseShiftState();

    void setOpenShiftState();

    void showConfirmOpenShift();

    void startShiftFragment(long number, String time, String date);

    void showProgress();

    void hideProgress();

    void showDialog();
}
