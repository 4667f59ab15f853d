/*
 * Turns a withdrawal document from the UI layer into an AvWithdraw for the fiscal cashbox.
 * Cashier, currency and total go into the constructor, and the ID, number and timestamp are set
 * afterwards. Input that is not a WithdrawUI fails the cast with ClassCastException.
 */
package by.synoza.pks.client.ui.client.converters.withdraw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class FiscalWithdrawConverter implements FiscalDocumentConverter {

  @Nullable
  @Override
  public ChequeDocument convert(@NonNull ChequeDocument chequeDocument) {
    WithdrawUI withdrawUI = (WithdrawUI) chequeDocument;

    // AvWithdraw takes the total as text, so the BigDecimal is passed through toString rather than
    // as a number.
    AvWithdraw avWithdraw = new AvWithdraw(
        withdrawUI.getCashier(),
        withdrawUI.getCurrency(),
        withdrawUI.getTotalSum().toString()
    );
    avWithdraw.setDocumentID(withdrawUI.getDocumentId());
    avWithdraw.setDocumentNumber(withdrawUI.getDocumentNumber());
    avWithdraw.setTimestamp(withdrawUI.getTimestamp());

    return avWithdraw;
  }
}
