/*
 * Closes the cashbox shift and prints the resulting Z report as an RxJava chain. closeShift asks
 * the adapter to close, and CloseShiftStep routes its Result through handleCloseShiftResult into
 * applyCloseShiftResult, which fills a fresh CloseShiftResult. executeCloseShift then renders and
 * prints the Z report through PrintZReportStep only when the fiscal state is SUCCESS. It finally
 * wraps the report and state in an OperationResult.
 */
package by.synoza.pks.client.ui.client.operaitons.shift;

import android.graphics.Bitmap;

import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.client.converters.UIDocumentConverterFactory;
import by.synoza.pks.client.ui.client.documents.ZReportUI;
import by.synoza.pks.client.ui.client.operaitons.OperationResult;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.presentation.printer.PrintConverter;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.Single;

import java.util.Date;

import lombok.SneakyThrows;

public class CloseShiftOperation {

    private CashboxAdapter cashboxAdapter;
    private PrintConverter printConverter;
    private UIDocumentConverter UIDocumentConverter;


    public CloseShiftOperation(
            PrintConverter printConverter,
            CashboxAdapter cashboxAdapter,
            UIDocumentConverter UIDocumentConverter
    ) {
        this.printConverter = printConverter;
        this.cashboxAdapter = cashboxAdapter;
        this.UIDocumentConverter = UIDocumentConverter;

    }

    /**
     * zReportUI stays null if the close result was an error, and fiscalState stays null until the
     * cashbox answers.
     */
    public static class CloseShiftResult {
        public ZReportUI zReportUI = null;
        public State fiscalState = null;
    }

    private Single<CloseShiftResult> closeShift() {
        final PreferenceManager preferenceManager = new PreferenceManager(ClientApplication.Companion.getApplication());
        // A new holder is created for each call and shared with CloseShiftStep, which fills it in
        // place.
        final CloseShiftResult data = new CloseShiftResult();

        return cashboxAdapter.closeShift().map(new CloseShiftStep(this, data, preferenceManager));
    }

    private Single<Bitmap> getBitmap(ChequeDocument chequeDocument) {
        // Creates its own PrintConverter rather than using the one passed to the constructor.
        return new PrintConverter().getConverterDocument(chequeDocument,false);
    }

    private CloseShiftResult applyCloseShiftResult(
            CloseShiftResult closeShiftResult,
            PreferenceManager preferenceManager,
            Result closeShiftResultResult
    ) throws Exception {

        closeShiftResult.fiscalState = closeShiftResultResult.getState();

        // Conversion is gated on isError(), while executeCloseShift gates printing on SUCCESS.
        // When there is no error, the close date is stored as Date.toString() text and the
        // operation value is cast to ChequeDocument.
        if (!closeShiftResultResult.isError()) {
            preferenceManager.setCloseShiftDate(new Date().toString());
            ChequeDocument chequeDocument = (ChequeDocument) closeShiftResultResult.getOperationValue();
            // The cast to ZReportUI relies on newInstance choosing the Z_REPORT converter.
            closeShiftResult.zReportUI = (ZReportUI) (UIDocumentConverter.convert(chequeDocument));
        }

        return closeShiftResult;
    }

    /**
     * Expects zReportUI to be set, which holds because executeCloseShift reaches this only after a
     * SUCCESS state.
     */
    static CloseShiftResult printZReport(CloseShiftResult closeShiftResult, Bitmap bitmap) throws Exception {
        ClientApplication.Companion.getApplication()
            .getPrinterController()
            .printCheck(bitmap, closeShiftResult.zReportUI, 2, false, false, null);
        return closeShiftResult;
    }

    public static CloseShiftOperation newInstance(SettingsDAO settingsManager) {
        return new CloseShiftOperation(
                new PrintConverter(),
                CashboxLocator.getCashbox(),
                UIDocumentConverterFactory.getConverter(DocumentType.Z_REPORT, settingsManager)
        );
    }

    public Single<OperationResult> executeCloseShift() {
        return closeShift()
            .flatMap(closeShiftResult -> {
                // A close that is not SUCCESS skips rendering and printing. The OperationResult
                // then carries that state and whatever zReportUI was set, which is null after an
                // error.
                if (closeShiftResult.fiscalState != State.SUCCESS) {
                    return Single.just(closeShiftResult);
                }
                return getBitmap(closeShiftResult.zReportUI)
                    .map(new PrintZReportStep(closeShiftResult));
            })
            .map(result -> new OperationResult(result.zReportUI, result.fiscalState));
    }

    @SneakyThrows
    public CloseShiftResult handleCloseShiftResult(CloseShiftResult data, PreferenceManager preferenceManager, Result result) {
        return applyCloseShiftResult(data, preferenceManager, result);
    }
}
