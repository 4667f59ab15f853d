/*
 * Produces a printable money-back cheque from a UI money-back. It sets the fiscal identifiers,
 * currency and cashier, then payment details chosen from the cash and cashless amounts, then a
 * bank document number, then one print item per UI item. Preferences supply the last stored RRN.
 * The shared IntentUseCase can replace the printed item names when it holds intent data.
 */
package by.synoza.pks.client.ui.client.converters.moneyback;

import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.MoneyBackPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.PayMethod;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.storage.model.PreferenceManager;

import java.text.DecimalFormat;

public class PrintMoneybackConverter implements PrintDocumentConverter {

    @Override
    @Nullable
    public ChequeDocument convertToPrintCheque(@Nullable ChequeDocument abstractCheque, boolean copy, CashboxInfo cashboxInfo) {

        // Preferences are opened with the application instance, so this converter needs the
        // application to exist before it runs.
        PreferenceManager prefs = new PreferenceManager(ClientApplication.Companion.getApplication());

        MoneyBackUI moneyBack = (MoneyBackUI) abstractCheque;
        String rate = "0.00";
        String format =new DecimalFormat("0.00").format(Double.parseDouble(rate)).replaceAll(",",".");

        MoneyBackPrintCheque.Builder printMoneyBackBuilder = new MoneyBackPrintCheque.Builder()
                .withFiscalInfo(
                        moneyBack.getDocumentId(),
                        moneyBack.getDocumentNumber(),
                        moneyBack.getTimestamp(),
                        copy)
                .withCurrency(moneyBack.getCurrency())
                .withCashier(moneyBack.getCashier());

        // The payment method is chosen by comparing float values of the amounts. Cashless and cash
        // both above zero give MIXED, cashless alone gives CASHLESS, and no cashless gives CASH.
        // For example, cash 10.00 and cashless 5.00 print as MIXED, while cash 10.00 and cashless
        // 0 print as CASH.
        if (moneyBack.getCashless().floatValue() > 0) {
            if(moneyBack.getCash().floatValue() > 0){
                printMoneyBackBuilder.withPayInfo(PayMethod.MIXED, moneyBack.getCash(),
                        moneyBack.getCash(), moneyBack.getCashless());
            }else {
                printMoneyBackBuilder.withPayInfo(PayMethod.CASHLESS, moneyBack.getCash(),
                        moneyBack.getMoneyChange(), moneyBack.getCashless());
            }

        } else {
            printMoneyBackBuilder.withPayInfo(PayMethod.CASH, moneyBack.getCash(),
                    moneyBack.getMoneyChange(), moneyBack.getCashless());
        }

        // The last stored RRN is printed as the bank document number on every terminal type except
        // DRARIVIA.
        if (TerminalFlowController.getTypeTerminal() != TerminalFlowController.TypeTerminal.DRARIVIA) {
            printMoneyBackBuilder.withBankDocumentNumber(prefs.getRRNLAST());
        }

        for (MoneyBackUI.Item item : moneyBack.getItems()) {
            // The product id is printed as text, and the sum, price, quantity and name are taken
            // from the UI item.
            MoneyBackPrintCheque.Item moneyPrintItem = new MoneyBackPrintCheque.Item(
                    String.valueOf(item.getProductId()),
                    item.getSum(),
                    item.getPrice(),
                    item.getQuantity(),
                    item.getName()
            );
            // When the intent use case holds any data, each item's printed name is replaced by the
            // money-back transaction's title, so every item on that cheque shows the same name.
            IntentUseCase intentUseCase = IntentUseCase.INSTANCE;
            if(!intentUseCase.getDataIntent().isEmpty()) moneyPrintItem.setName(intentUseCase.getMoneyBackTransaction().getNameTitle());
            printMoneyBackBuilder.withItem(moneyPrintItem);
        }
        return printMoneyBackBuilder.build();

    }
}
