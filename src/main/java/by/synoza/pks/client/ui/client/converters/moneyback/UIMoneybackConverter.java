/*
 * Converts a fiscal AvMoneyBack back into a UI money-back with exactly one item, taken from
 * getItem(). The money-back sum fills the builder's sum fields and the item's sum fields, and the
 * last pay-info value is a scaled zero.
 */
package by.synoza.pks.client.ui.client.converters.moneyback;

import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

import java.math.BigDecimal;

public class UIMoneybackConverter implements UIDocumentConverter {

    @Override
    public ChequeDocument convert(ChequeDocument cheque) {
        AvMoneyBack avMoneyBack = (AvMoneyBack) cheque;

        MoneyBackUI.Builder moneyBackBuilder =
                new MoneyBackUI.Builder(avMoneyBack.getCashierId(),avMoneyBack.getCurrency())
                .withSumInfo(avMoneyBack.getSum(), avMoneyBack.getSum());

        AvMoneyBack.Item item = avMoneyBack.getItem();
        // The unit price is the sum divided by the quantity. The result keeps the sum's scale, and
        // 2 is BigDecimal's legacy rounding constant for ceiling, so 10.00 over 3 gives 3.34. A
        // zero quantity throws ArithmeticException.
        MoneyBackUI.Item moneyBackItem =
                new MoneyBackUI.Item(item.quantity,
                        avMoneyBack.getSum().divide(item.quantity, 2),
                        avMoneyBack.getSum(), avMoneyBack.getSum());
        // The item's display name is just the type id rendered as text.
        moneyBackItem.setName(String.valueOf(item.type));
        moneyBackItem.setProductId(item.id);
        moneyBackItem.setTypeId(item.type);
        moneyBackBuilder.withItem(moneyBackItem);

        moneyBackBuilder.withPayInfo(
                avMoneyBack.getSum(),
                avMoneyBack.getCashSum(),
                avMoneyBack.getCashlessSum(),
                ScaleFormatter.scaleMoney(BigDecimal.ZERO)
        );

        MoneyBackUI moneyBackUI = moneyBackBuilder.build();

        moneyBackUI.setDocumentId(avMoneyBack.getDocumentId());
        moneyBackUI.setDocumentNumber(avMoneyBack.getDocumentNumber());
        moneyBackUI.setTimestamp(avMoneyBack.getTimestamp());

        return moneyBackUI;
    }
}
