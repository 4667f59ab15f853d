/*
 * Maps a token document to a new, empty request object of the matching kind, chosen by the
 * document's first byte. Every call returns a fresh instance. A leading byte not listed here fails
 * with an exception whose message carries that byte and the document id in hex.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.cheque.rest.request.BasicCashDoc;
import by.peltelin.fiscal.cheque.rest.request.CashDocDeposit;
import by.peltelin.fiscal.cheque.rest.request.CashDocMoneyBack;
import by.peltelin.fiscal.cheque.rest.request.CashDocRollback;
import by.peltelin.fiscal.cheque.rest.request.CashDocSale;
import by.peltelin.fiscal.cheque.rest.request.CashDocWithdraw;
import by.peltelin.fiscal.cheque.rest.request.CashDocZReport;
import by.peltelin.fiscal.hidapi.token.ITokenDocument;
import by.peltelin.softwarecashdesk.util.TokenUtil;

final class BasicCashDocFactory {

    private static final int SALE_CHEQUE = 0x00;
    private static final int DEPOSIT_CHEQUE = 0x01;
    private static final int WITHDRAW_CHEQUE = 0x02;
    private static final int MONEYBACK_CHEQUE = 0x03;
    private static final int ROLLBACK_CHEQUE = 0x04;
    private static final int Z_REPORT = 0x14;

    public BasicCashDoc create(ITokenDocument cashDoc) {
        // The byte is masked with 0xFF so it reads as 0..255. A leading 0x14 gives 20 and yields
        // CashDocZReport, while a negative Java byte such as -1 becomes 255 and falls to the
        // default branch. An empty document array throws ArrayIndexOutOfBoundsException here.
        final int type = cashDoc.getDocument()[0] & 0xFF;

        switch (type) {
            case DEPOSIT_CHEQUE: {
                return new CashDocDeposit();
            }
            case WITHDRAW_CHEQUE: {
                return new CashDocWithdraw();
            }
            case SALE_CHEQUE: {
                return new CashDocSale();
            }
            case MONEYBACK_CHEQUE: {
                return new CashDocMoneyBack();
            }
            case ROLLBACK_CHEQUE: {
                return new CashDocRollback();
            }
            case Z_REPORT: {
                return new CashDocZReport();
            }
            default: {
                throw new IllegalStateException(
                        "Неизвестный тип \"" + type + "\" фискального документа \"" + TokenUtil.bytesToHex(cashDoc.getId()) + "\"");
            }
        }
    }
}
