/*
 * Declares what the rollback screen must do on request: open a rollback dialog, and reference and
 * method screens with callback listeners. It also runs a cashless operation, shows success,
 * failure and error feedback, toggles a progress bar and closes. RollbackView$$State implements it
 * to queue these calls for views that attach later.
 */
package by.synoza.pks.client.ui.presentation.view.rollback;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackDialogListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackMethodListener;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackRefListener;
import by.synoza.pks.mobile.exceptions.State;

import moxy.MvpView;

public interface RollbackView extends MvpView {

    void showRollbackDialog(RollbackUI rollbackUI, RollbackDialogListener listener);

    void showRefScreen(RollbackRefListener refListener);

    void showMethodScreen(RollbackMethodListener listener);

    void showFailFiscalToast(State state);

    void runCashlessOperation(RollbackUI rollbackUI);

    void showFailBankRollbackToast();

    void showSuccessToast(RollbackUI rollbackUI);

    void closeScreen();

    /**
     * The lint annotation only silences the CheckResult warning; it does not change how the method
     * is called or queued.
     */
    @SuppressLint("CheckResult")
    void setVisiblyProgressBar(boolean isVisible);

    void showErrorState(State fiscalState);

    void showFailFindSaleToast();

}
