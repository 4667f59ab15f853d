/*
 * Callbacks for the rollback dialog's outcome, cancel or confirm.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

public interface RollbackDialogListener {

    void onCancel();

    void onConfirm();

}
