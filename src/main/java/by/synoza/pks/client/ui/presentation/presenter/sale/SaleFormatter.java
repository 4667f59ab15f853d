/*
 * Builds a SaleUI receipt model from a list of SaleItem lines, a cheque-wide discount percent and
 * the payment amounts. Each public format method first runs getValuesFromItems, which walks the
 * items once to build the UI lines and add up the total, the item discounts, the cheque discount
 * and the final sum. It then passes those numbers, with the payment figures, to a SaleUI.Builder.
 * Whether discounts come from percents held here or from amounts already fixed in an external sale
 * operation depends on whether IntentUseCase.INSTANCE holds intent data. That check runs in
 * getInstance and again for each item. Items collect in itemList through addItem or addAllItems
 * before any format call.
 */
package by.synoza.pks.client.ui.presentation.presenter.sale;

import by.synoza.pks.client.ui.client.documents.SaleUI;
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent;
import by.synoza.pks.client.ui.client.modelintent.SaleOperation;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.utils.ScaleFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Билдер для {@link by.synoza.pks.client.ui.client.documents.SaleUI}
 */

public class SaleFormatter {

    /**
     * Accumulated totals of one pass over the items: sum "Всего", item discounts, cheque
     * discount, discountSum as both discounts, totalSum "Итого" as sum minus discountSum,
     * sumWithItemDiscount as sum minus item discounts, and the built UI items.
     */
    private class ItemValues {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal itemDiscountSum = BigDecimal.ZERO;
        BigDecimal chequeDiscountSum = BigDecimal.ZERO;
        BigDecimal discountSum = BigDecimal.ZERO;
        BigDecimal totalSum = BigDecimal.ZERO;
        BigDecimal sumWithItemDiscount = BigDecimal.ZERO;
        List<SaleUI.Item> items = new ArrayList<>();
    }

    private String cashier;
    private String currency;
    /**
     * This list can be changed and is returned by getItemList, so additions made through either
     * path show up in the next format call.
     */
    private List<SaleItem> itemList;
    /**
     * Stays ZERO unless set; getInstance sets it only when no intent data is present.
     */
    private BigDecimal percentChequeDiscount = BigDecimal.ZERO; //процент скидки на весь чек

    public SaleFormatter(String cashier, String currency) {
        this.cashier = cashier;
        this.currency = currency;
        this.itemList = new ArrayList<>();
    }

    /**
     * When intent data is present, the given percent is ignored and stays zero, because the cheque
     * discount then comes from the sale operation in getValuesFromItems.
     */
    public static SaleFormatter getInstance(String cashier, String currency,
                                            List<SaleItem> itemLists, BigDecimal percentChequeDiscount) {
        SaleFormatter instance = new SaleFormatter(cashier, currency);
        if (IntentUseCase.INSTANCE.getDataIntent().isEmpty()) {
            instance.setPercentChequeDiscount(percentChequeDiscount);
        }
        instance.addAllItems(itemLists);
        return instance;
    }

    /**
     * Turns the operation's SaleItemIntent lines into SaleItem objects, and a null or empty list
     * gives an empty result. The intent's discount amount becomes the item's chequeDiscount.
     * getCodeNumber must hold a decimal long, or Long.parseLong throws NumberFormatException.
     */
    private ArrayList<SaleItem> getListItemsSale(SaleOperation saleOperation) {
        ArrayList<SaleItem> saleItems = new ArrayList<>();
        List<SaleItemIntent> operationItemList = saleOperation.getItemList();
        if (operationItemList != null && !operationItemList.isEmpty()) {
            for (int i = 0; i < operationItemList.size(); i++) {
                SaleItem saleItem = new SaleItem();
                SaleItemIntent item = operationItemList.get(i);
                saleItem.setAmount(item.getAmount());
                saleItem.setPrice(item.getPrice());
                saleItem.setPriceNoTax(item.getPriceNoTax());
                saleItem.setChequeDiscount(item.getDiscount());
                saleItem.setProductType(item.getTypeCode());
                saleItem.setProductId(Long.parseLong(item.getCodeNumber()));
                saleItem.setNameTitle(item.getNameTitle());
                saleItems.add(saleItem);
            }
        }
        return saleItems;
    }

    private SaleUI.Builder getSaleUIBuilder() {
        return new SaleUI.Builder(cashier, currency);
    }

    /**
     * Вычисление посекции и подитоговых /комплексных/ значений
     */
    private ItemValues getValuesFromItems(List<SaleItem> items, BigDecimal percentChequeDiscount) {
        // Stays null unless intent data is present and at least one item is processed; after the
        // loop it decides where the cheque-level discount comes from.
        SaleOperation saleOperationIntent = null;
        ItemValues values = new ItemValues();
        // Only lines with a zero discount add to this base, so the cheque percent is never applied
        // on top of an item discount.
        BigDecimal saleTotalSum = BigDecimal.ZERO;//общая сумма для скидки на чек
        for (SaleItem item: items) {
            // Example: price 2.50 times amount 4 gives a line cost of 10.00 before any discount.
            BigDecimal itemTotalCost = ScaleFormatter.scaleMoney(item.getPrice().multiply(item.getAmount())); //Сумма за позицию
            BigDecimal percentDiscount = BigDecimal.ZERO;
            IntentUseCase intentUseCase = IntentUseCase.INSTANCE;
            // Without intent data the item's stored percent is used; with intent data the percent
            // stays zero and is shown as zero.
            if (intentUseCase.getDataIntent().isEmpty()) {
                percentDiscount = ScaleFormatter.scaleMoney(item.getPercentDiscount());
            }
            BigDecimal chequeDiscount;
            if (intentUseCase.getDataIntent().isEmpty()) {
                // Percent case: the discount amount is worked out by getValueFromPercent from
                // price, percent and amount, and the trailing comment allows it to be a markup as
                // well as a discount.
                chequeDiscount = ScaleFormatter.getValueFromPercent(item.getPrice(), percentDiscount, item.getAmount()); //Скидка или наценка за позицию
            } else {
                // Intent case: the discount amount is taken as already worked out on the item, and
                // the operation is kept for the cheque-level discount after the loop.
                saleOperationIntent = intentUseCase.getSaleOperation();
                chequeDiscount = item.getChequeDiscount();
            }

            // compareTo is used instead of equals so that zero at any scale, such as 0 or 0.00,
            // counts as no discount.
            if (chequeDiscount.compareTo(BigDecimal.ZERO) == 0) {
                saleTotalSum = saleTotalSum.add(itemTotalCost);
            }

            // Quantity and price pass through the scale helpers here, while the line total was
            // already scaled above.
            SaleUI.Item saleItemUI = new SaleUI.Item(ScaleFormatter.scaleQuantity(item.getAmount()),
                    ScaleFormatter.scaleMoney(item.getPrice()), itemTotalCost, chequeDiscount, item.getTaxRate(), item.getPriceNoTax());
            saleItemUI.setPercentDiscount(percentDiscount);
            saleItemUI.setProductId(item.getProductId());
            saleItemUI.setTypeId(item.getProductType());
            // A null or empty title leaves the UI item's name as its constructor set it.
            if (item.getNameTitle() != null &&
                    !item.getNameTitle().isEmpty()) {
                saleItemUI.setName(item.getNameTitle());
            }
            values.items.add(saleItemUI);
            values.sum = values.sum.add(itemTotalCost);             /*Сумма "Всего"*/
            values.itemDiscountSum = values.itemDiscountSum.add(chequeDiscount);          /*Сумма скидок за позиции "Скидка" = Величина скидки по товарным позициям*/
        }
        // With intent data present but an empty item list, saleOperationIntent stays null, so the
        // percent branch runs on a zero base.
        if (saleOperationIntent != null) {
            values.chequeDiscountSum = saleOperationIntent.getChequeDiscount();      /*Величина скидки на чек*/
        } else {
            // The cheque percent is applied once, with amount ONE, to the base of undiscounted
            // lines. Example: lines of 30.00 with no discount and 20.00 with a discount, at 10
            // percent, give a discount worked out on 30.00 only.
            values.chequeDiscountSum = ScaleFormatter.getValueFromPercent(saleTotalSum, percentChequeDiscount, BigDecimal.ONE);      /*Величина скидки на чек*/
        }
        values.discountSum = values.chequeDiscountSum.add(values.itemDiscountSum);                         /*Сумма скидок "Общая скидка"*/
        // Example: sum 50.00, item discounts 2.00 and cheque discount 3.00 give discountSum 5.00,
        // totalSum 45.00 and sumWithItemDiscount 48.00.
        values.totalSum = values.sum.subtract(values.discountSum);                    /*Сумма "Итого" = Общая сумма на кассу = Сумма "Всего" - "Общая сумма скидок"*/
        values.sumWithItemDiscount = values.sum.subtract(values.itemDiscountSum);                    /*Сумма "Итог без общей скидки"*/
        return values;
    }

    /**
     * Adds each UI line to the builder in list order and returns the same builder so the calls can
     * be chained.
     */
    private SaleUI.Builder setItemsToSaleUIBuilder(SaleUI.Builder builder, List<SaleUI.Item> itemsUI) {
        for (SaleUI.Item si: itemsUI) {
            builder.withItem(si);
        }
        return builder;
    }

    public void addAllItems(List<SaleItem> items) {
        itemList.addAll(items);
    }

    public void addItem(SaleItem item) {
        itemList.add(item);
    }

    /**
     * Метод получения {@link SaleUI} из список позиций {@link SaleItem}
     *
     * @param cash Сумма наличных ДС
     * @param cashless Сумма безналичных ДС
     * @param certificate Сумма сертификата
     * @return {@link SaleUI}
     */
    public SaleUI format(BigDecimal cash, BigDecimal cashless, BigDecimal certificate) {
        // Totals are worked out again from itemList on every call, so changes to the items or the
        // percent since the last call are picked up.
        ItemValues values = getValuesFromItems(itemList, percentChequeDiscount);
        // This local totalSum is the amount still due after the cashless and certificate payments.
        // Example: total 100.00, cashless 30.00 and certificate 20.00 leave 50.00 due, and cash of
        // 60.00 then gives change of 10.00. A negative change means the cash falls short.
        BigDecimal totalSum = values.totalSum.subtract(cashless).subtract(certificate);
        BigDecimal change = cash.subtract(totalSum);
        return setItemsToSaleUIBuilder(getSaleUIBuilder(), values.items)
                .withDiscountInfo(
                        ScaleFormatter.scaleMoney(percentChequeDiscount),
                        ScaleFormatter.scaleMoney(values.chequeDiscountSum),
                        ScaleFormatter.scaleMoney(values.discountSum))
                .withSumInfo(
                        ScaleFormatter.scaleMoney(values.totalSum),
                        ScaleFormatter.scaleMoney(values.sumWithItemDiscount))
                .withPayInfo(
                        ScaleFormatter.scaleMoney(cashless),
                        ScaleFormatter.scaleMoney(totalSum),
                        ScaleFormatter.scaleMoney(certificate),
                        ScaleFormatter.scaleMoney(change))
                .build();
    }

    /**
     * Cash-only sale: the whole total stays due, and change is cash minus that total.
     */
    public SaleUI formatCashSale(BigDecimal cash) {
        BigDecimal cashless = BigDecimal.ZERO;
        BigDecimal certificate = BigDecimal.ZERO;
        return format(cash, cashless, certificate);
    }

    /**
     * Cashless-only sale: the whole computed total is booked as cashless and change is zero.
     * Unlike format, the second pay value passed here is the zero cash, not the amount still due.
     */
    public SaleUI formatCashlessSale() {
        ItemValues values = getValuesFromItems(itemList, percentChequeDiscount);
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal cashless = values.totalSum;
        BigDecimal certificate = BigDecimal.ZERO;
        BigDecimal change = BigDecimal.ZERO;

        return setItemsToSaleUIBuilder(getSaleUIBuilder(), values.items)
                .withDiscountInfo(
                        ScaleFormatter.scaleMoney(percentChequeDiscount),
                        ScaleFormatter.scaleMoney(values.chequeDiscountSum),
                        ScaleFormatter.scaleMoney(values.discountSum))
                .withSumInfo(
                        ScaleFormatter.scaleMoney(values.totalSum),
                        ScaleFormatter.scaleMoney(values.sumWithItemDiscount))
                .withPayInfo(
                        ScaleFormatter.scaleMoney(cashless),
                        ScaleFormatter.scaleMoney(cash),
                        ScaleFormatter.scaleMoney(certificate),
                        ScaleFormatter.scaleMoney(change))
                .build();
    }

    /**
     * The certificate amount arrives as text, and new BigDecimal throws NumberFormatException on
     * an empty or non-numeric string.
     */
    public SaleUI formatCertificate(String certificate) {
        BigDecimal certificateValue = new BigDecimal(certificate);
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal cashless = BigDecimal.ZERO;
        return format(cash, cashless, certificateValue);
    }

    /**
     * Takes its arguments in the order cashless, cash, certificate, while format takes cash,
     * cashless, certificate; each string is parsed with new BigDecimal and can throw
     * NumberFormatException.
     */
    public SaleUI formatMixedPayment(String cashless, String cash, String certificate) {
        BigDecimal cashlessValue = new BigDecimal(cashless);
        BigDecimal cashValue = new BigDecimal(cash);
        BigDecimal certificateValue = new BigDecimal(certificate);
        return format(cashValue, cashlessValue, certificateValue);
    }

    /**
     * Returns the list held by this object, not a copy.
     */
    public List<SaleItem> getItemList() {
        return itemList;
    }

    public BigDecimal getPercentChequeDiscount() {
        return percentChequeDiscount;
    }

    /**
     * Builds the receipt from the given operation's own lines instead of itemList, and books the
     * operation's stated total as cashless instead of the recomputed total. When intent data is
     * present, the cheque discount is read from IntentUseCase.INSTANCE.getSaleOperation() inside
     * getValuesFromItems, not from this argument.
     */
    public SaleUI getSaleUIForIntent(SaleOperation saleOperation) {
        ItemValues values = getValuesFromItems(getListItemsSale(saleOperation), percentChequeDiscount);
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal cashless = saleOperation.getTotalSum();
        BigDecimal certificate = BigDecimal.ZERO;
        BigDecimal change = BigDecimal.ZERO;

        return setItemsToSaleUIBuilder(getSaleUIBuilder(), values.items)
                .withDiscountInfo(
                        ScaleFormatter.scaleMoney(percentChequeDiscount),
                        ScaleFormatter.scaleMoney(values.chequeDiscountSum),
                        ScaleFormatter.scaleMoney(values.discountSum))
                .withSumInfo(
                        ScaleFormatter.scaleMoney(values.totalSum),
                        ScaleFormatter.scaleMoney(values.sumWithItemDiscount))
                .withPayInfo(
                        ScaleFormatter.scaleMoney(cashless),
                        ScaleFormatter.scaleMoney(cash),
                        ScaleFormatter.scaleMoney(certificate),
                        ScaleFormatter.scaleMoney(change))
                .build();
    }

    /**
     * Takes effect on the next format call, since totals are not stored between calls.
     */
    public void setPercentChequeDiscount(BigDecimal percentChequeDiscount) {
        this.percentChequeDiscount = percentChequeDiscount;
    }
}
