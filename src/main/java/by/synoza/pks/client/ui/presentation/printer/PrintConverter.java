/*
 * Renders a cheque document to a bitmap through an RxJava Single. The factory converter for the
 * document's type builds a print-ready cheque with the held cashbox info, and a
 * ChequePrintConverter from PrinterSettings draws it. A 1x1 bitmap is returned whenever no drawing
 * happens, which includes every PrinterBlack printer. There is no constructor, so cashboxInfo
 * stays null until setCashboxInfo is called.
 */
package by.synoza.pks.client.ui.presentation.printer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.bel.pos.common.PrinterSettings;
import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.print.PrinterBlack;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import io.reactivex.Single;

import java.util.Map;

import timber.log.Timber;

/**
 * Конвертация документов в bitmap для печати.
 * Реализует {@link ChequeDocument} с пустыми значениями.
 */
@SuppressLint("ParcelCreator")
public class PrintConverter implements ChequeDocument {

    /**
     * Given to convertToPrintCheque and read when the Single runs, not when getConverterDocument
     * is called.
     */
    private CashboxInfo cashboxInfo;
    private Map<DocumentType, ChequePrintConverter> converterMap;


    private Bitmap convertCheque(ChequeDocument document) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        // If the settings map is still null, the application is asked to initialize cashbox info
        // before the map is read.
        if (PrinterSettings.getInstance().getConverterMap() == null) {
            ClientApplication.Companion.getApplication().initCashBoxInfo();
        }
        Map<DocumentType, ChequePrintConverter> converterMap = PrinterSettings.getInstance().getConverterMap();

        ChequePrintConverter converter = converterMap.get(document.getDocumentType());

        // There is no Z-report override here, so with a PrinterBlack the placeholder is returned
        // no matter what converter exists.
        if (!(ClientApplication.Companion.getApplication().getPrinterController().getPrinter() instanceof PrinterBlack)) {
            if (converter != null) {
                bitmap = converter.convertCheque(document, "BYN");
            }
        }

        return bitmap;
    }

    public Single<Bitmap> getConverterDocument(ChequeDocument document, boolean printLike) {
        // printLike reaches only convertToPrintCheque; errors are logged through Timber and passed
        // on to the subscriber.
        return Single.just(document)
                .map(sourceDocument -> ClientApplication.Companion.getApplication()
                        .getPrintDocumentConverterFactory()
                        .getConverter(sourceDocument.getDocumentType())
                        .convertToPrintCheque(sourceDocument, printLike, cashboxInfo)
                )
                .map(this::convertCheque)
                .doOnError(Timber::e);
    }

    public void setCashboxInfo(CashboxInfo cashboxInfo) {
        this.cashboxInfo = cashboxInfo;
    }

    /*
     * Реализация абстрактных методов интерфейса {@link ChequeDocument}
     */

    @Override
    public String getDocumentId() {
        // Placeholder values, since no document data is stored.
        return null;
    }

    @Override
    public long getDocumentNumber() {
        return 0;
    }

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        return null;
    }

    @NonNull
    @Override
    public Country getCountry() {
        return null;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
