/*
 * Declares the contract for turning a ChequeDocument into printable output, either a Bitmap or an
 * EscCmd; both may return null, and the EscCmd path may throw IOException.
 */
package by.synoza.pks.bel.pos.common.cheque;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

import com.rt.printerlibrary.cmd.EscCmd;

import java.io.IOException;

public interface ChequePrintConverter {

    @Nullable
    Bitmap convertCheque(@NonNull ChequeDocument chequeDocument, String barcodeLink);

    @Nullable
    EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String barcodeLink) throws IOException;

}
