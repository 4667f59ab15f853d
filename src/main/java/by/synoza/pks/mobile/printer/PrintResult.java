/*
 * Holder that pairs a cheque document with a bitmap. Both are public final fields, assigned once
 * in the constructor.
 */
package by.synoza.pks.mobile.printer;

import android.graphics.Bitmap;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class PrintResult {

    public final ChequeDocument document;
    public final Bitmap bitmap;

    public PrintResult(ChequeDocument document, Bitmap bitmap) {
        this.document = document;
        this.bitmap = bitmap;
    }
}
