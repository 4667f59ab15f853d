/*
 * Runs a refund of the last sale. The three-argument bind queries stored documents when a cashbox
 * adapter exists, and SaleDocumentCallback hands the result to onSaleDocumentsFound. There the
 * last document, if a sale, becomes a RollbackUI shown in a dialog. Confirming opens the method
 * screen. Cash zeroes the cashless and other sums and executes at once. Cashless zeroes cash and
 * other, then collects an RRN on a keypad screen before asking the view to run the cashless step.
 * The four-argument bind receives the document back as JSON with a result code and executes only
 * on success. rollbackUI is the state all these steps share.
 */
package by.synoza.pks.client.ui.presentation.presenter.rollback;

import android.annotation.SuppressLint;
import android.content.Context;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.client.operaitons.rollback.RollbackOperation;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.client.ui.presentation.view.rollback.RollbackView;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;
import by.synoza.pks.convertor.ConvertUtils;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.storage.model.catalog.db.document.Document;
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class RollbackPresenter extends MvpPresenter<RollbackView> {

    /**
     * Result code the JSON bind treats as success; any other value abandons the rollback.
     */
    private static final int SUCCESS_RESULT = 0;

    private UserPreferenceHelper userHelper;
    private SettingsDAO settingsDAO;
    /**
     * Set by onSaleDocumentsFound or the JSON bind, then altered in place by the method and ref
     * listeners before execution.
     */
    private RollbackUI rollbackUI;

    @SuppressLint("CheckResult")
    private void executeRollback(RollbackUI document) {
        RollbackOperation operation =
                RollbackOperation.newInstance(
                        new PrintConverter(),
                        CashboxLocator.getCashbox()
                );
        getViewState().setVisiblyProgressBar(true);
        // No observeOn here, so the result callbacks run on the io thread and rely on the view
        // state to deliver to the UI; errors only hide the progress bar.
        operation
                .execute(document)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (OperationResult result) -> {
                            getViewState().setVisiblyProgressBar(false);
                            if (result.fiscalState == State.SUCCESS) {
                                // This local shadows the field, so the field keeps the document as
                                // sent, not the one returned.
                                RollbackUI rollbackUI = (RollbackUI) result.document;
                                getViewState().showSuccessToast(rollbackUI);
                            } else {
                                getViewState().showErrorState(result.fiscalState);
                            }
                        },
                        (Throwable error) -> getViewState().setVisiblyProgressBar(false));
    }

    @SuppressLint("CheckResult")
    private void findLastSaleDocument(Context context) {
        // Without a cashbox adapter nothing is queried, so neither the dialog nor the failure
        // toast appears.
        if (ClientApplication.Companion.getApplication().getCashboxAdapter() != null) {
            // The callback holds this presenter and delivers the query result to
            // onSaleDocumentsFound.
            BaseRoomUseCase.INSTANCE.getAllSkoDocuments(new SaleDocumentCallback(this));
        }
    }

    private RollbackDialogListener getDialogListener() {
        return new RollbackDialogListener() {
            @Override
            public void onCancel() {
                getViewState().closeScreen();
            }

            @Override
            public void onConfirm() {
                showMethodScreen();
            }
        };
    }

    private RollbackMethodListener getMethodListener() {
        return new RollbackMethodListener() {
            @Override
            public void cash() {
                // Cash refund keeps the total and cash sums, zeroes cashless and other, and
                // executes without further input.
                rollbackUI.setSumInfo(rollbackUI.getTotalSum(), rollbackUI.getTotalCashSum(),
                        ScaleFormatter.scaleMoney(BigDecimal.ZERO),
                        ScaleFormatter.scaleMoney(BigDecimal.ZERO));
                executeRollback(rollbackUI);
            }

            @Override
            public void cashless() {
                // Cashless refund keeps the total and cashless sums and zeroes cash and other;
                // execution waits for the RRN screen.
                rollbackUI.setSumInfo(rollbackUI.getTotalSum(), ScaleFormatter.scaleMoney(BigDecimal.ZERO),
                        rollbackUI.getTotalCashlessSum(),
                        ScaleFormatter.scaleMoney(BigDecimal.ZERO));
                getViewState().showRefScreen(getRefListener());
            }
        };
    }

    private RollbackRefListener getRefListener() {
        // A new builder per ref screen, captured by the lambda, so digits accumulate across events
        // until a new listener is made.
        StringBuilder rrn = new StringBuilder();
        return (InputEvent event) -> {
            switch (event) {
                case ONE:
                case TWO:
                case THREE:
                case FOUR:
                case FIVE:
                case SIX:
                case SEVEN:
                case EIGHT:
                case NINE:
                case ZERO:
                    // E.g. events ONE, TWO, then CORRECTION leave only ONE's code in the entry.
                    rrn.append(event.getCode());
                    break;
                case PLUS:
                    // PLUS submits the current text as the RRN, even when empty, and does not
                    // clear the builder.
                    getViewState().setVisiblyProgressBar(true);
                    rollbackUI.setRrn(rrn.toString());
                    getViewState().runCashlessOperation(rollbackUI);
                    break;
                case CORRECTION:
                    // The length check turns CORRECTION on an empty entry into a no-op instead of
                    // an index error.
                    if (rrn.length() > 0) {
                        rrn.deleteCharAt(rrn.length() - 1);
                    }
                    break;
                default:
            }
            // Every event returns the entry so far, which the view can display.
            return rrn.toString();
        };
    }

    private void showMethodScreen() {
        getViewState().showMethodScreen(getMethodListener());
    }

    public void bind(SettingsDAO settingsDAO, UserPreferenceHelper userHelper, Context context) {
        this.settingsDAO = settingsDAO;
        this.userHelper = userHelper;
        this.findLastSaleDocument(context);
    }

    /**
     * Shared failure path: toast, then close the screen.
     */
    void showFindSaleFailure() {
        getViewState().showFailFindSaleToast();
        getViewState().closeScreen();
    }

    public void bind(String data, int result,
                     SettingsDAO settingsDAO,
                     UserPreferenceHelper userHelper) {
        this.settingsDAO = settingsDAO;
        this.userHelper = userHelper;
        // Gson rebuilds the document from data before the result code decides between executing
        // and abandoning.
        rollbackUI = new Gson().fromJson(data, RollbackUI.class);
        if (result == SUCCESS_RESULT) {
            executeRollback(rollbackUI);
        } else {
            getViewState().showFailBankRollbackToast();
            getViewState().closeScreen();
        }
    }

    public void onSaleDocumentsFound(SkoDocuments documents) {
        // A null result or an empty list both end in the failure path.
        if ((documents == null) || (documents.getListDocuments().isEmpty())) {
            showFindSaleFailure();
            return;
        }
        List<Document> documentsList = documents.getListDocuments();
        // Only the last entry is examined; with three documents that is index 2.
        Document lastDocument = documentsList.get(documentsList.size() - 1);

        // The type string is compared with the enum constant's name; any other type fails.
        if (lastDocument.getType().equals(DocumentType.SALE.name())) {
            try {
                SaleUI saleUI = ConvertUtils.convertStringToObj(lastDocument.getDocumentBody(),
                        SaleUI.class);
                RollbackUI rollback = CashBoxUtils.getRollbackUi(saleUI, userHelper);
                // A null from getRollbackUi is treated as a failed lookup.
                if (rollback != null) {
                    rollbackUI = rollback;
                    getViewState().showRollbackDialog(rollback, getDialogListener());
                } else {
                    showFindSaleFailure();
                }
            } catch (Exception e) {
                showFindSaleFailure();
            }
        } else {
            showFindSaleFailure();
        }
    }
}
