/*
 * Turns a cheque document into printable output in two steps. First, a converter from the
 * application's print-document converter factory, chosen by document type, builds a print-ready
 * cheque from the held cashbox info. Then a ChequePrintConverter from the PrinterSettings maps
 * renders that cheque. The bitmap path runs inside an RxJava Single and falls back to a 1x1
 * bitmap, while the black-printer path runs synchronously and yields EscCmd commands or null. The
 * cashbox info is set at construction and can be replaced with setCashboxInfo before later
 * conversions.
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

import com.rt.printerlibrary.cmd.EscCmd;

import io.reactivex.Single;

import java.io.IOException;
import java.util.Map;

import timber.log.Timber;

/**
 * Конвертация документов для печати: в bitmap или в команды черного принтера.
 * Реализует {@link ChequeDocument} с пустыми значениями.
 */
@SuppressLint("ParcelCreator")
public class PrintController implements ChequeDocument {

    /**
     * Passed to convertToPrintCheque on every conversion and read only when the conversion
     * actually runs, so a later setCashboxInfo affects conversions not yet run.
     */
    private CashboxInfo cashboxInfo;

    public PrintController(CashboxInfo cashboxInfo) {
        this.cashboxInfo = cashboxInfo;
    }

    /**
     * Looks up a converter for the document's type in the black-printer map and returns its
     * commands, or null when that type has no converter; an IOException from the converter
     * propagates to the caller.
     */
    private EscCmd convertChequeBlackPrinter(ChequeDocument document) throws IOException {
        EscCmd bitmap = null;
        Map<DocumentType, ChequePrintConverter> converterMapBlack = PrinterSettings.getInstance().getConverterMapBlackPrinter();
        ChequePrintConverter converter = converterMapBlack.get(document.getDocumentType());
        if (converter != null) {
            bitmap = converter.convertChequeBlackPrinter(document, "BYN");
        }
        return bitmap;
    }

    /**
     * Метод производит конвертацию объекта {@link ChequeDocument} в bitmap
     * Если bitmap не удалось
     *    получить от converter'а, то возвращается заглушка - Bitmap в 1 пиксель
     *
     * @param document - объект, хранящий данные чека
     * @return - выходной битмап
     */
    public Bitmap convertCheque(ChequeDocument document, boolean isZReport) {
        // Placeholder returned whenever no rendering happens below.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        // A null converter map means printer settings are not set up yet, so the application is
        // asked to initialize cashbox info before the map is read again.
        if (PrinterSettings.getInstance().getConverterMap() == null) {
            ClientApplication.Companion.getApplication().initCashBoxInfo();
        }
        Map<DocumentType, ChequePrintConverter> converterMap = PrinterSettings.getInstance().getConverterMap();

        ChequePrintConverter converter = converterMap.get(document.getDocumentType());

        // Rendering is skipped for a PrinterBlack unless isZReport is true; for example, a black
        // printer with isZReport false gets the 1x1 placeholder even when a converter exists for
        // the type.
        if (!(ClientApplication.Companion.getApplication().getPrinterController().getPrinter() instanceof PrinterBlack) || isZReport) {
            if (converter != null) {
                bitmap = converter.convertCheque(document, "BYN");
            }
        }

        return bitmap;
    }

    public Single<Bitmap> getConverterDocument(ChequeDocument document, boolean printLike) {
        // Both map steps run only when the Single is subscribed. printLike is used for
        // convertToPrintCheque and also as isZReport, so a true value lets a PrinterBlack receive
        // a rendered bitmap. Errors are logged through Timber and still reach the subscriber.
        return Single.just(document)
                .map(sourceDocument -> ClientApplication.Companion.getApplication()
                        .getPrintDocumentConverterFactory()
                        .getConverter(sourceDocument.getDocumentType())
                        .convertToPrintCheque(sourceDocument, printLike, cashboxInfo)
                )
                .map(printDocument -> convertCheque(printDocument, printLike))
                .doOnError(Timber::e);
    }

    /**
     * Конвертация чека для черного принтера
     */
    public EscCmd getConverterDocumentBlackPrinter(ChequeDocument document, boolean printDouble) throws IOException {
        // Unlike getConverterDocument, this runs at once on the calling thread, and it returns
        // null when the black-printer map has no converter for the print document's type.
        DocumentType documentType = document.getDocumentType();
        ChequeDocument printDocument = ClientApplication.Companion.getApplication()
                .getPrintDocumentConverterFactory()
                .getConverter(documentType)
                .convertToPrintCheque(document, printDouble, cashboxInfo);
        return convertChequeBlackPrinter(printDocument);
    }

    /**
     * Affects only conversions started, or Singles subscribed, after this call.
     */
    public void setCashboxInfo(CashboxInfo cashboxInfo) {
        this.cashboxInfo = cashboxInfo;
    }

    /*
     * Реализация абстрактных методов интерфейса {@link ChequeDocument}
     */

    @Override
    public String getDocumentId() {
        // These ChequeDocument methods return null or zero, since this object holds no document
        // data.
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
        // Parcel handling is delegated to ParcelableHelper with this instance.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }
}
