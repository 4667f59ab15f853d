/*
 * Drives the rollback confirmation dialog. bind stores the document and shows it. confirmRollback
 * re-applies the document's sums, then either asks the view for a card step when any cashless
 * amount exists or runs the rollback at once with an empty bank receipt. execute builds a
 * RollbackOperation on the located cashbox, runs it on the io scheduler and reports the fiscal
 * outcome on the main thread. bind must run before confirmRollback or execute, since both read
 * rollbackUI.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.client.operaitons.rollback.RollbackOperation;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.client.ui.presentation.view.rollback.RollbackDialogView;
import by.synoza.pks.mobile.exceptions.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class RollbackDialogPresenter extends MvpPresenter<RollbackDialogView> {

    private RollbackUI rollbackUI;
    private RollbackDialogListener listener;

    private void executeRollback(RollbackUI document) {
        // floatValue turns e.g. 0.01 into a positive value, so even one cent of cashless sum
        // routes through cardMethod; zero or a negative sum goes straight to execute.
        if (document.getTotalCashlessSum().floatValue() > 0) {
            getViewState().cardMethod();
        } else {
            execute("");
        }
    }

    public void bind(RollbackUI rollbackUI, RollbackDialogListener listener) {
        this.rollbackUI = rollbackUI;
        this.listener = listener;
        getViewState().setRollbackInfo(rollbackUI);
    }

    public void confirmRollback() {
        // Feeds the document's own four totals back through setSumInfo, leaving the breakdown as
        // it was before executing.
        rollbackUI.setSumInfo(rollbackUI.getTotalSum(), rollbackUI.getTotalCashSum(),
                rollbackUI.getTotalCashlessSum(),
                rollbackUI.getTotalOtherSum());
        executeRollback(rollbackUI);
    }

    @SuppressLint("CheckResult")
    public void execute(String bankReceiptNumber) {
        RollbackOperation operation =
                RollbackOperation.newInstance(
                        new PrintConverter(),
                        CashboxLocator.getCashbox()
                );
        getViewState().setVisiblyProgressBar(true);
        // The receipt number is stored on the document before the operation receives it; the
        // no-card path stores an empty string.
        rollbackUI.setBankReceipt(bankReceiptNumber);
        operation
                .execute(rollbackUI)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (OperationResult result) -> {
                            // BAD_DATE_TIME is checked first and gets its own time error; any
                            // other non-success state shows that state's message.
                            if (result.fiscalState.equals(State.BAD_DATE_TIME)) {
                                getViewState().showErrorTime();
                            } else if (result.fiscalState == State.SUCCESS) {
                                RollbackUI document = (RollbackUI) result.document;
                                getViewState().showSuccessToast(document);
                            } else {
                                getViewState().setError(result.fiscalState.getMessage());
                            }
                            getViewState().setVisiblyProgressBar(false);
                        },
                        throwable -> {
                            // On an exception only the progress bar is hidden and no error is
                            // shown.
                            getViewState().setVisiblyProgressBar(false);
                        });
    }

}
