/*
 * Maps an AvWithdraw from the cashbox into a WithdrawUI for display. It copies the cashier ID,
 * currency, total, document ID, number and raw timestamp, and adds separate date-only and
 * time-only strings derived from that timestamp. Input that is not an AvWithdraw fails the cast.
 */
package by.synoza.pks.client.ui.client.converters.withdraw;

import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.client.ui.client.documents.WithdrawUI;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.utils.DateFormatter;

import java.util.Date;

public class UIWithdrawConverter implements UIDocumentConverter {

  @Override
  public ChequeDocument convert(ChequeDocument cheque) {
    AvWithdraw document = (AvWithdraw) cheque;

    WithdrawUI withdrawUI = new WithdrawUI(
        document.getCashierId(),
        document.getCurrency(),
        document.getTotalSum());
    withdrawUI.setDocumentId(document.getDocumentId());
    withdrawUI.setDocumentNumber(document.getDocumentNumber());
    withdrawUI.setTimestamp(document.getTimestamp());

    // The timestamp text is parsed once, and that same Date feeds both formatted strings, so the
    // date and time shown describe one instant; the raw string is kept alongside them.
    final Date timestamp = DateFormatter.fromString(document.getTimestamp());
    withdrawUI.setDateWithoutTime(DateFormatter.withoutTimeFormatDate(timestamp));
    withdrawUI.setTimeWithoutDate(DateFormatter.timeFormatDate(timestamp));

    return withdrawUI;
  }
}
