/*
 * Declares the contract for a rollback dialog: show RollbackUI details and errors, toggle a
 * progress bar, report success, and handle back and card actions.
 */
package by.synoza.pks.client.ui.presentation.view.rollback;

import by.synoza.pks.client.ui.client.documents.RollbackUI;

import moxy.MvpView;

public interface RollbackDialogView extends MvpView {
    void setRollbackInfo(RollbackUI rollbackUI);

    void setError(String error);

    void setVisiblyProgressBar(boolean state);

    void showSuccessToast(RollbackUI rollbackUI);

    void showErrorTime();

    void backView();

    void cardMethod();
}
