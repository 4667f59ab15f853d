/*
 * Builds a fiscal AvMoneyBack from a UI money-back through its builder. The header goes in first,
 * then the totals, then one item entry per UI item, and build() produces the result.
 */
package by.synoza.pks.client.ui.client.converters.moneyback;

import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class FiscalMoneybackConverter implements FiscalDocumentConverter {

    @Override
    @Nullable
    public ChequeDocument convert(ChequeDocument cheque) {
        MoneyBackUI moneyBack = (MoneyBackUI) cheque;

        AvMoneyBack.AvMoneyBackBuilder moneyBackBuilder = AvMoneyBack.getBuilder();

        moneyBackBuilder.withHeaderParam(
                moneyBack.getCashier(),
                moneyBack.getCurrency()
        );

        // The total, cashless and cash amounts go to the fiscal side as strings, in that order.
        moneyBackBuilder.withTotalParam(
                moneyBack.getTotalSum().toString(),
                moneyBack.getCashless().toString(),
                moneyBack.getCash().toString()
        );

        // Each item contributes only its type id, product id and quantity; price, sum and name are
        // not passed to the fiscal document.
        for (MoneyBackUI.Item item : moneyBack.getItems()) {
            moneyBackBuilder.withItemParam(
                    item.getTypeId(),
                    item.getProductId(),
                    item.getQuantity().toString()
            );
        }

        return moneyBackBuilder.build();
    }
}
