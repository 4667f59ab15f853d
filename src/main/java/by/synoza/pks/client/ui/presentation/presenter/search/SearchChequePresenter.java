/*
 * Looks up a cheque from text an employee typed and shows it on the search screen. searchCheque
 * builds a lookup through createSearch, runs it through DocumentSearcher and passes the first
 * document found to viewDocument. viewDocument converts the document for display and sends it to
 * the view with a key string that matches its type. bind must run first, because it supplies the
 * settings for conversion and the cashbox that is queried before display. The history storage must
 * already be set in HistoryOperationLocator when the presenter is created.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.converters.UIDocumentConverterFactory;
import by.synoza.pks.client.ui.client.converters.Utils;
import by.synoza.pks.client.ui.client.database.HistoryOperationLocator;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.presentation.view.search.SearchChequeView;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Что делает класс:
 * - ищет текущую кассу
 * - подключает ViewState
 * - ищет чек в базе данных
 * - обрабатывает отображение чека
 *      1)приводит чек к нужному объекту
 *      2)устанавливает чек в нужное представление
 *          вот список возможных представлений:
 *               - ZReportUI
 *               - SaleUI
 *               - DepositUI
 *               - WithdrawUI
 *               - RollbackUI
 *               - MonebackUI
 *
 */
@InjectViewState
public class SearchChequePresenter extends MvpPresenter<SearchChequeView> {

    /**
     * Keys sent with setDocument so the view can tell which screen to show; each of the six
     * document types handled in viewDocument maps to one of them.
     */
    public static final String ZReportUI = "ZReportUI";
    public static final String SaleUI = "SaleUI";
    public static final String DepositUI = "DepositUI";
    public static final String WithdrawUI = "WithdrawUI";
    public static final String RollbackUI = "RollbackUI";
    public static final String MonebackUI = "MonebackUI";

    /**
     * Read from HistoryOperationLocator once, when the presenter is built; a storage set later is
     * not seen by this presenter.
     */
    private DocumentSearcher documentSearcher = new DocumentSearcher(HistoryOperationLocator.getStorage());
    private SettingsDAO settingsDAO;
    /**
     * Holds the converted form of the last document looked at; it is set even if the cashbox query
     * that follows fails.
     */
    private ChequeDocument visibleDocument;
    private CashboxAdapter cashboxAdapter;

    /**
     * Examples: "123" parses as an int and is searched by number. A non-numeric string of
     * Utils.MAX_UID_LENGTH characters is searched by uid. "12ab", or any other non-numeric length,
     * gives an empty list, which searchCheque reports as not found. A digit string too large for
     * an int fails the parse and falls through to the length check.
     */
    private Single<List<ChequeDocument>> createSearch(String entered) {
        Single<List<ChequeDocument>> search = null;
        //If the entered characters are numeric then employee entered a number
        if (isChequeNumber(entered)){
            // Negative input such as "-5" also parses, so it is searched as number -5.
            search = documentSearcher.search(Integer.valueOf(entered));
        } else if (entered.length() == Utils.MAX_UID_LENGTH){ // otherwise the entered data is considered a QR-code uid, which always has 26 symbols
            search = documentSearcher.search(entered);
        }

        if (search == null){
            search = Single.just(new ArrayList<>());
        }

        return search;
    }

    private boolean isChequeNumber(String string) {
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private void viewDocument(ChequeDocument chequeDocument) {
        if (chequeDocument != null) {
            // The converter is chosen by the document's type and uses the settings passed to bind.
            ChequeDocument uiDocument = UIDocumentConverterFactory.getConverter(chequeDocument.getDocumentType(), settingsDAO)
                    .convert(chequeDocument);
            visibleDocument = uiDocument;

            // The cashbox is asked for its info before display; on error the document is not
            // shown, and the view gets a toast with the error state instead.
            Result<CashboxInfo, State> cashboxInfoResult = cashboxAdapter.getCashboxInfo();
            if (!cashboxInfoResult.isError()) {
                CashboxInfo cashboxInfo = cashboxInfoResult.getOperationValue();
                // The switch uses the stored document's type, not the converted one; a document of
                // any type outside these six is converted but not shown.
                switch (chequeDocument.getDocumentType()) {
                    case Z_REPORT:
                        getViewState().setDocument(ZReportUI, uiDocument);
                        break;
                    case SALE:
                        getViewState().setDocument(SaleUI, uiDocument);
                        break;
                    case WITHDRAW:
                        getViewState().setDocument(WithdrawUI, uiDocument);
                        break;
                    case DEPOSIT:
                        getViewState().setDocument(DepositUI, uiDocument);
                        break;
                    case ROLLBACK:
                        getViewState().setDocument(RollbackUI, uiDocument);
                        break;
                    case MONEY_BACK:
                        getViewState().setDocument(MonebackUI, uiDocument);
                        break;
                    default:
                        break;
                }
            } else {
                getViewState().showErrorCashboxToast(cashboxInfoResult.getState());
            }


        }
    }

    /**
     * Must run before searchCheque: it sets the settings used for conversion and takes the current
     * cashbox from CashboxLocator.
     */
    public void bind(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
        cashboxAdapter = CashboxLocator.getCashbox();
    }

    @SuppressLint("CheckResult")
    public void searchCheque(String entered){
        // With no scheduler set, the lookup and the view update run on the caller's thread during
        // subscribe. Only the first document is shown when the list holds several. Errors from the
        // lookup reach the empty handler, so they produce no toast.
        createSearch(entered)
                .subscribe(documents -> {
                    if (documents.size() != 0) { // If we received a document from the database then show it
                        viewDocument(documents.get(0));
                    } else {
                        getViewState().showErrorFindDocumentToast(entered);
                    }
                }, throwable -> {});
    }

}
