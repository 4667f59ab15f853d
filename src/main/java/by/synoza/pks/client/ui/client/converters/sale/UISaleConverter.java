/*
 * Converts a fiscal AvSale into a SaleUI and rebuilds values the fiscal document does not hold.
 * For each item it derives the unit price and the item's percent discount. It also totals the sums
 * of items without their own discount. That total is the base for the cheque-level discount
 * percent, where the discount is the subtotal minus the total. Document id, number and timestamp
 * are set on the built object.
 */
package by.synoza.pks.client.ui.client.converters.sale;

import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.UIDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

import java.math.BigDecimal;

public class UISaleConverter implements UIDocumentConverter {
    @Override
    public ChequeDocument convert(ChequeDocument chequeDocument) {
        AvSale fiscalSale = (AvSale)chequeDocument;
        SaleUI.Builder saleUIBuilder = new SaleUI.Builder(fiscalSale.getCashierId(), fiscalSale.getCurrency())
                .withSumInfo(fiscalSale.getTotalSum(), fiscalSale.getSubSum());
        // Accumulates the sums of items whose own discount is zero; it is the base for the
        // cheque-level percent below.
        BigDecimal noDiscountSum = BigDecimal.ZERO;
        for(AvSale.Item fsitem : fiscalSale.getItems()) {
            // In BigDecimal.divide(divisor, int) the int is a rounding mode, and 2 is ceiling; the
            // result keeps the scale of sum. For example, 10.00 / 3 gives 3.34. A zero quantity
            // throws ArithmeticException.
            final SaleUI.Item item = new SaleUI.Item(fsitem.quantity,
                    fsitem.sum.divide(fsitem.quantity, 2),
                    fsitem.sum, fsitem.discount, fsitem.getTaxRate(), fsitem.getPriceNoTax());
            item.setName(fsitem.name == null ? "" : fsitem.name);
            item.setProductId(fsitem.productId);
            item.setTypeId(fsitem.typeId);
            item.setPercentDiscount(ScaleFormatter.scaleMoney(ScaleFormatter
                    .getPercentFromNumber(fsitem.discount, fsitem.sum,2)));
            saleUIBuilder.withItem(item);
            // compareTo is used so that 0.00 and 0 both count as no discount; equals would treat
            // different scales as unequal.
            if (fsitem.discount.compareTo(BigDecimal.ZERO) == 0) {
                noDiscountSum = noDiscountSum.add(fsitem.sum);
            }

        }
        // Cheque-level discount is subtotal minus total, for example 50.00 - 45.00 = 5.00.
        final BigDecimal discount = fiscalSale.getSubSum().subtract(fiscalSale.getTotalSum());
        // A zero discount gives a zero percent without calling the helper. Otherwise the percent
        // is taken against noDiscountSum, not against the subtotal.
        final BigDecimal percentDiscount = discount.compareTo(BigDecimal.ZERO) == 0
                ? BigDecimal.ZERO : ScaleFormatter.getPercentFromNumber(discount, noDiscountSum, 2);
        // Pay order here is cashless, cash, other, and the fourth value is zero at money scale.
        saleUIBuilder.withPayInfo(fiscalSale.getTotalCashlessSum(), fiscalSale.getTotalCashSum(),
                fiscalSale.getTotalOtherSum(), ScaleFormatter.scaleMoney(BigDecimal.ZERO))
                .withDiscountInfo(ScaleFormatter.scaleMoney(percentDiscount), ScaleFormatter.scaleMoney(discount),
                        fiscalSale.getSubDiscount());
        SaleUI saleUI = saleUIBuilder.build();
        saleUI.setDocumentId(fiscalSale.getDocumentId());
        saleUI.setDocumentNumber(fiscalSale.getDocumentNumber());
        saleUI.setTimestamp(fiscalSale.getTimestamp());
        return saleUI;
    }
}
