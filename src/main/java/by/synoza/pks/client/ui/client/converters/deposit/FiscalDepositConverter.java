/*
 * Turns a deposit built in the UI into the fiscal-module deposit, carrying over the cashier,
 * currency, total and fiscal identifiers.
 */
package by.synoza.pks.client.ui.client.converters.deposit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class FiscalDepositConverter implements FiscalDocumentConverter {

    @Override
    @Nullable
    public ChequeDocument convert(@NonNull ChequeDocument cheque) {
        // The cast assumes callers route only DepositUI documents here; any other ChequeDocument
        // fails with ClassCastException.
        DepositUI deposit = (DepositUI) cheque;

        // The fiscal deposit takes the total as text, so it receives whatever toString produces
        // for the total value.
        AvDeposit avDepositFiscal = new AvDeposit(deposit.getCashier(), deposit.getCurrency(),
                deposit.getTotalSum().toString());

        avDepositFiscal.setDocumentId(deposit.getDocumentId());
        avDepositFiscal.setDocumentNumber(deposit.getDocumentNumber());
        avDepositFiscal.setTimestamp(deposit.getTimestamp());

        return avDepositFiscal;
    }
}
