/*
 * Builds a money-back document (MoneyBackUI) from a list of SaleItem values and a percent cheque
 * discount, using the cashier and currency given at construction. Items pile up in itemList,
 * either through getInstance or through addItem and addAllItems. formatMoneyBack then runs
 * getMoneybackValuesFromItems, which fills an ItemValues holder with per-item lines and the
 * running sums and discounts. It passes those results, together with the payment figures it
 * derives from them, into a MoneyBackUI.Builder.
 */
package by.synoza.pks.client.ui.presentation.presenter.moneyback;

import by.synoza.pks.client.ui.client.documents.MoneyBackUI;
import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.utils.ScaleFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MoneyBackFormatter {
    /**
     * Grows with every addItem or addAllItems call and is never cleared. getItemList hands out
     * this same list, so changes made through it show up in the next formatMoneyBack.
     */
    private List<SaleItem> itemList;
    /**
     * Starts at zero, so with no setter call no cheque discount is applied.
     */
    private BigDecimal percentChequeDiscount;
    private String currency;
    private String cashier;

    public MoneyBackFormatter(String cashier, String currency) {
        this.cashier = cashier;
        this.currency = currency;
        itemList = new ArrayList<>();
        percentChequeDiscount = BigDecimal.ZERO;
    }

    /**
     * addAll copies the element references into this formatter's own list, so adding to or
     * removing from the caller's list afterwards does not change this formatter.
     */
    public static MoneyBackFormatter getInstance(String cashier, String currency, List<SaleItem> itemList, BigDecimal percentChequeDiscount) {
        MoneyBackFormatter formatter = new MoneyBackFormatter(cashier, currency);
        formatter.setPercentChequeDiscount(percentChequeDiscount);
        formatter.addAllItems(itemList);
        return formatter;
    }

    private MoneyBackUI.Builder getMoneybackUIBuilder() {
        return new MoneyBackUI.Builder(cashier, currency);
    }

    /**
     * Example: item A is price 10 × amount 2 with no item discount, and item B's total is 30 with
     * an item discount of 3. If the cheque discount on A's 20 comes out as 1, then sum is 50,
     * itemDiscountSum is 3, chequeDiscountSum is 1, discountSum is 4, totalSum is 46 and
     * sumWithItemDiscount is 47.
     */
    private ItemValues getMoneybackValuesFromItems(List<SaleItem> itemList, BigDecimal percentChequeDiscount) {
        ItemValues values = new ItemValues();
        for (SaleItem item : itemList) {
            BigDecimal total = item.getPrice().multiply(item.getAmount());
            BigDecimal itemDiscount = ScaleFormatter.getValueFromPercent(total, item.getPercentDiscount());
            // The cheque discount applies only to items whose own discount is zero, so the two
            // discounts never stack on one line. compareTo treats 0.00 and 0 as equal, which
            // equals would not.
            if (itemDiscount.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal chequeDiscount = ScaleFormatter.getValueFromPercent(total, percentChequeDiscount);
                // The cheque part is summed unscaled and is scaled only when formatMoneyBack
                // outputs it.
                values.chequeDiscountSum = values.chequeDiscountSum.add(chequeDiscount);
            }
            MoneyBackUI.Item moneyBackItem = new MoneyBackUI.Item(
                    ScaleFormatter.scaleQuantity(item.getAmount()),
                    ScaleFormatter.scaleMoney(item.getPrice()),
                    ScaleFormatter.scaleMoney(total),
                    ScaleFormatter.scaleMoney(itemDiscount));
            moneyBackItem.setPercentDiscount(ScaleFormatter.scaleMoney(item.getPercentDiscount()));
            moneyBackItem.setProductId(item.getProductId());
            moneyBackItem.setTypeId(item.getProductType());
            moneyBackItem.setName(item.getNameTitle());
            values.items.add(moneyBackItem);
            // Line totals and item discounts are scaled before they are summed, so the sums match
            // the per-line figures the document shows.
            values.sum = values.sum.add(ScaleFormatter.scaleMoney(total));
            values.itemDiscountSum = values.itemDiscountSum.add(ScaleFormatter.scaleMoney(itemDiscount));
        }
        values.discountSum = values.chequeDiscountSum.add(values.itemDiscountSum);
        values.totalSum = values.sum.subtract(values.discountSum);
        values.sumWithItemDiscount = values.sum.subtract(values.itemDiscountSum);
        return values;
    }

    private SaleUI.Builder getSaleUIBuilder() {
        return new SaleUI.Builder(cashier, currency);
    }

    private MoneyBackUI.Builder setItemsToMoneybackUIBuilder(MoneyBackUI.Builder builder, List<MoneyBackUI.Item> items) {
        for (MoneyBackUI.Item item : items) {
            builder.withItem(item);
        }
        return builder;
    }

    private SaleUI.Builder setItemsToSaleUIBuilder(SaleUI.Builder builder, List<SaleUI.Item> items) {
        for (SaleUI.Item item : items) {
            builder.withItem(item);
        }
        return builder;
    }

    public void addAllItems(List<SaleItem> list) {
        this.itemList.addAll(list);
    }

    public void addItem(SaleItem item) {
        this.itemList.add(item);
    }

    public MoneyBackUI formatMoneyBack(BigDecimal deposit, BigDecimal cashValue, BigDecimal cardValue) {
        ItemValues values = getMoneybackValuesFromItems(itemList, percentChequeDiscount);
        // Example: totalSum 46, cash 20 and card 10 give remain 16, and a deposit of 20 gives
        // change 4. Neither value is clamped, so a deposit below remain yields a negative change.
        BigDecimal remain = values.totalSum.subtract(cashValue).subtract(cardValue);
        BigDecimal change = deposit.subtract(remain);
        return setItemsToMoneybackUIBuilder(getMoneybackUIBuilder(), values.items)
                .withDiscountInfo(ScaleFormatter.scaleMoney(percentChequeDiscount), ScaleFormatter.scaleMoney(values.chequeDiscountSum), ScaleFormatter.scaleMoney(values.discountSum))
                .withSumInfo(ScaleFormatter.scaleMoney(values.totalSum), ScaleFormatter.scaleMoney(values.sumWithItemDiscount))
                .withPayInfo(ScaleFormatter.scaleMoney(cashValue), ScaleFormatter.scaleMoney(remain), ScaleFormatter.scaleMoney(cardValue), ScaleFormatter.scaleMoney(change))
                .build();
    }

    public List<SaleItem> getItemList() {
        return itemList;
    }

    public BigDecimal getPercentChequeDiscount() {
        return percentChequeDiscount;
    }

    public void setPercentChequeDiscount(BigDecimal percentChequeDiscount) {
        this.percentChequeDiscount = percentChequeDiscount;
    }

    /**
     * Holds the running totals for one formatMoneyBack call. Every sum starts at zero, so an empty
     * item list yields all zeros and no lines.
     */
    private class ItemValues {
        BigDecimal sum, itemDiscountSum, chequeDiscountSum, discountSum, totalSum, sumWithItemDiscount;
        List<MoneyBackUI.Item> items = new ArrayList<>();

        private ItemValues() {
            sum = itemDiscountSum = chequeDiscountSum = discountSum = totalSum = sumWithItemDiscount = BigDecimal.ZERO;
        }
    }
}
