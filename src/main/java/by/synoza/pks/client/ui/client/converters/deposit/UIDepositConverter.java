/*
 * Rebuilds a UI deposit from a fiscal AvDeposit. It copies the identifiers and derives separate
 * date and time display fields from the stored timestamp string.
 */
package by.synoza.pks.client.ui.client.converters.deposit;

import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.client.ui.client.documents.DepositUI;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.utils.DateFormatter;

import java.util.Date;

public class UIDepositConverter implements UIDocumentConverter {

    @Override
    public ChequeDocument convert(ChequeDocument cheque) {
        // The input must be an AvDeposit, and its cashier id becomes the cashier of the UI
        // deposit.
        AvDeposit avDeposit = (AvDeposit) cheque;

        DepositUI depositUI = new DepositUI(avDeposit.getCashierId(), avDeposit.getCurrency(),
                avDeposit.getTotalSum());

        depositUI.setDocumentId(avDeposit.getDocumentId());
        depositUI.setDocumentNumber(avDeposit.getDocumentNumber());
        depositUI.setTimestamp(avDeposit.getTimestamp());

        // Split the timestamp into separate date and time parts
        Date date = DateFormatter.fromString(avDeposit.getTimestamp());
        // Both display fields are formatted from the one parsed Date, and the raw timestamp string
        // set above stays stored unchanged.
        depositUI.setDateWithoutTime(DateFormatter.withoutTimeFormatDate(date));
        depositUI.setTimeWithoutDate(DateFormatter.timeFormatDate(date));

        return depositUI;
    }
}
