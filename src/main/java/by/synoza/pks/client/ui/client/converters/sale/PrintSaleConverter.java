/*
 * Builds a SalePrintCheque from a SaleUI. A builder takes the fiscal identity, currency, cashier,
 * subtotal, cheque discount, totals, payments and an optional advertising text from market
 * settings. A bank document number is added on terminals other than DRARIVIA. Each UI item then
 * becomes a print item carrying its percent discount, name and product code.
 */
package by.synoza.pks.client.ui.client.converters.sale;

import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.SalePrintCheque;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings;
import by.synoza.pks.client.ui.client.prefs.settings.SettingsDAO;
import by.synoza.pks.client.ui.presentation.terminal.TerminalFlowController;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.PrintDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.storage.model.PreferenceManager;

public class PrintSaleConverter implements PrintDocumentConverter {
    /**
     * Read only to decide whether the advertising text is printed and to fetch it.
     */
    private SettingsDAO settingsDAO;

    public PrintSaleConverter(SettingsDAO settingsDAO) {
        this.settingsDAO = settingsDAO;
    }

    @Nullable
    @Override
    public ChequeDocument convertToPrintCheque(@Nullable ChequeDocument sale, boolean forRecipient, CashboxInfo cashboxInfo) {
        PreferenceManager prefManager = new PreferenceManager(ClientApplication.Companion.getApplication());
        SaleUI saleUI = (SaleUI)sale;
        // withPayInfo takes cash, change, cashless, other. This is a different order from the
        // fiscal side, so keep it when editing.
        SalePrintCheque.Builder saleChequeBuilder = new SalePrintCheque.Builder()
                .withFiscalInfo(forRecipient, saleUI.getDocumentId(), saleUI.getTimestamp(), saleUI.getDocumentNumber())
                .withCurrency(saleUI.getCurrency())
                .withCashier(saleUI.getCashier())
                .withSubSum(saleUI.getSubSum())
                .withChequeDiscount(saleUI.getChequeDiscount(), saleUI.getPercentDiscount())
                .withTotal(saleUI.getTotalSum(), saleUI.getTotalDiscount())
                .withPayInfo(saleUI.getCash(), saleUI.getMoneyChange(), saleUI.getCashless(), saleUI.getOtherSum())
                .withAdditionalInfo(settingsDAO.isDisplayedMarketSetting(MarketSettings.ADVERTISING_TEXT)
                        ? settingsDAO.getMarketSetting(MarketSettings.ADVERTISING_TEXT) : "");

        // DRARIVIA terminals print no bank document number; others use the last stored RRN, which
        // must be this payment's.
        if (TerminalFlowController.getTypeTerminal() != TerminalFlowController.TypeTerminal.DRARIVIA){
            saleChequeBuilder.withBankDocumentNumber(prefManager.getRRNLAST());
        }
        for (SaleUI.Item item : saleUI.getItems()) {
            // Unlike the fiscal item, the print item also carries the unit price.
            SalePrintCheque.Item printItem = new SalePrintCheque.Item(item.getQuantity(),
                    item.getPrice(), item.getSum(),
                    item.getDiscount(), item.getTaxRate(), item.getPriceNoTax());
            printItem.setPercentDiscount(item.getPercentDiscount());
            printItem.setName(item.getName());
            // The product id becomes text by string concatenation, for example 42 becomes "42".
            printItem.setCode(""+item.getProductId());
            saleChequeBuilder.withItem(printItem);
        }
        return saleChequeBuilder.build();
    }
}
