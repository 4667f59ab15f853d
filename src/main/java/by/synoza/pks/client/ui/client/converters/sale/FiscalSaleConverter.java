/*
 * Converts a SaleUI into an AvSale through the AvSale builder. Every amount and quantity is handed
 * over as its string form. Header, subtotal and total parameters are set first, then one item
 * entry is added per UI item in list order.
 */
package by.synoza.pks.client.ui.client.converters.sale;

import androidx.annotation.Nullable;

import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.mobile.cashbox.FiscalDocumentConverter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;

public class FiscalSaleConverter implements FiscalDocumentConverter {
    @Nullable
    @Override
    public ChequeDocument convert(ChequeDocument saleUI) {
        SaleUI sale = (SaleUI)saleUI;

        // Each BigDecimal goes through toString, so any null sum, discount or payment part throws
        // NullPointerException. Payment order in withTotalParam is total, cashless, cash, other.
        AvSale.AvSaleBuilder saleBuilder = AvSale.getBuilder()
                .withHeaderParam(sale.getCashier(), sale.getCurrency())
                .withSubTotalParam(sale.getSubSum().toString(), sale.getTotalDiscount().toString())
                .withTotalParam(sale.getTotalSum().toString(), sale.getCashless().toString(),
                        sale.getCash().toString(), sale.getOtherSum().toString());
        for (SaleUI.Item item : sale.getItems()) {
            // Quantity, sum and discount become strings. Type id, product id, tax rate and price
            // without tax are passed as they are.
            saleBuilder.withItem(item.getName(), item.getTypeId(), item.getProductId(), item.getQuantity().toString(),
                    item.getSum().toString(), item.getDiscount().toString(), item.getTaxRate(), item.getPriceNoTax());
        }
        return saleBuilder.build();
    }
}
