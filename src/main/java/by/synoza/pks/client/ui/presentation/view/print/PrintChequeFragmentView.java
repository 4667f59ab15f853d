/*
 * Actions the print-cheque presenter can ask of its screen: the progress bar, print button
 * locking, toasts and the final outcome.
 */
package by.synoza.pks.client.ui.presentation.view.print;

import moxy.MvpView;

public interface PrintChequeFragmentView extends MvpView {
    void showProgressBar();
    void hideProgressBar();
    void showToast(int resId);
    void lockPrintBtn();
    void unlockPrintBtn();
    void showMessageEmail();
    void showErrorPrintToast(int code);
    void success();
    void errorMessage();
}
