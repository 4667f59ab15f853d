/*
 * Turns keypad events into a one-line sale entry of up to three segments: a price, then an
 * optional quantity after a star, then an optional discount after a percent sign. Each segment is
 * a SumItem inside a Pair tagged with its NumberType. addInputEvent sends digit, dot and
 * correction events to the last segment and returns the rebuilt display string. It opens a new
 * segment for STAR or PERCENT only when no segment of that type exists yet. convertToBigDecimal
 * folds the segments in list order into one amount, and the static helpers compute line totals and
 * discounts at two decimals.
 */
package by.synoza.pks.client.ui.utils.sumformatter;

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.utils.ScaleFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SumFormatter {

    /**
     * Segments in entry order, and the first is always the PRICE segment. The list is never empty
     * because the constructor and clear add that segment and removeLastItem keeps one.
     */
    private List<Pair> sumItemList;
    /**
     * Total number of digits and points allowed across all segments; the star and percent markers
     * are not counted.
     */
    private int maxInLine;

    public SumFormatter(int maxInLine) {
        this.maxInLine = maxInLine;
        this.sumItemList = new ArrayList<Pair>();
        sumItemList.add(createNextItem(NumberType.PRICE));
    }

    /**
     * A correction on an empty segment drops the whole segment, so backspacing past the quantity
     * digits removes its star marker too. On a non-empty segment the SumItem removes its own last
     * character. An empty lone PRICE segment is left as is.
     */
    private void addCorrection(InputEvent event) {
        Pair pair = getLastItem();
        if (pair.item.isEmpty()) {
            removeLastItem();
        } else {
            pair.item.addEvent(event);
        }
    }

    private void addDot(InputEvent event) {
        getLastItem().item.addEvent(event);
    }

    private void addNumber(InputEvent event) {
        getLastItem().item.addEvent(event);
    }

    /**
     * Applies one segment to the running amount: PRICE adds its value, QUANTITY multiplies by it,
     * and DISCOUNT subtracts the share that ScaleFormatter.getValueFromPercent derives from the
     * running amount and the entered percent. For an entry of 10 then star 3, the fold gives 0 +
     * 10.00 = 10.00, then 10.00 times 3 = 30.
     */
    private BigDecimal calculate(BigDecimal previewSum, Pair pair) {
        BigDecimal result = previewSum;
        switch (pair.type) {
            case PRICE:
                BigDecimal tempBD = pair.item.convertToBigDecimal();
                result = result.add(tempBD);
                break;
            case QUANTITY:
                tempBD = pair.item.convertToBigDecimal();
                result = result.multiply(tempBD);
                break;
            case DISCOUNT:
                tempBD = pair.item.convertToBigDecimal();
                BigDecimal replaceValue = ScaleFormatter.getValueFromPercent(result, tempBD);
                result = result.subtract(replaceValue);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Line total at two decimals: the rounded price times the amount, minus the percent discount
     * of that sum. With price 10.00, amount 3 and discount 10, the sum is 30.00, the discount 3.00
     * and the total 27.00. Dividing by 100 always ends in a finite decimal, so the divide without
     * a rounding mode does not throw here.
     */
    public static BigDecimal calculateTotalSum(SaleItem item) {
        BigDecimal price = SumFormatter.scale(item.getPrice());
        BigDecimal sum = SumFormatter.scale(price.multiply(item.getAmount()));
        BigDecimal discount = SumFormatter.scale(sum.multiply(item.getPercentDiscount()).divide(new BigDecimal("100.00")));
        return SumFormatter.scale(sum.subtract(discount));
    }

    /**
     * Stops at the first segment of the given type; addInputEvent uses this so STAR and PERCENT
     * each open at most one segment.
     */
    private boolean containNumberType(NumberType type) {
        boolean result = false;
        for (int i = 0; i < sumItemList.size() && result == false; i++) {
            Pair pair = sumItemList.get(i);
            if (pair.type == type) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * The new segment may use only what is left of maxInLine. With maxInLine 12 and a price of
     * 12.50 (size 5), a quantity segment gets 7 places. Its number of decimal places comes from
     * the type's scale.
     */
    private Pair createNextItem(NumberType type) {
        int maxNextInLine = maxInLine - getCommonSize();

        SumItem item = new SumItem(maxNextInLine, type.getScale());
        return new Pair(type, item);
    }

    private int getCommonSize() {
        int size = 0;
        for (Pair pair : sumItemList) {
            size += pair.item.getSize();
        }
        return size;
    }

    /**
     * Discount amount for a line: the price rounded to two decimals, times the quantity, rounded
     * again, then the percent of that, rounded. A zero quantity is treated as one, so the 0.00
     * that getQuantity returns when no quantity was entered still yields a one-unit discount.
     * Example: price 12.345 becomes 12.35, times quantity 2 gives 24.70, and 10 percent of that is
     * 2.47.
     */
    public static BigDecimal getDiscountValue(BigDecimal price, BigDecimal percentage, BigDecimal quantity) {
        BigDecimal value = SumFormatter.scale(price);
        quantity = quantity.floatValue() == 0 ? BigDecimal.ONE : quantity;
        value = value.multiply(quantity);
        value = SumFormatter.scale(value);
        value = value.multiply(percentage).divide(new BigDecimal("100.00"));
        return SumFormatter.scale(value);
    }

    /**
     * Returns the first segment of the type, or null when none was entered.
     */
    private Pair getItem(NumberType type) {
        Pair result = null;
        for (int i = 0; i < sumItemList.size() && result == null; i++) {
            final Pair pair = sumItemList.get(i);
            if (pair.type == type) {
                result = pair;
            }
        }
        return result;
    }

    /**
     * Relies on the segment list never being empty.
     */
    private Pair getLastItem() {
        return sumItemList.get(sumItemList.size() - 1);
    }

    private void removeLastItem() {
        if (sumItemList.size() != 1) {
            sumItemList.remove(sumItemList.size() - 1);
        }
    }

    /**
     * Rounds to two decimals with halves going away from zero: 1.005 becomes 1.01 and -1.005
     * becomes -1.01.
     */
    public static BigDecimal scale(BigDecimal bigDecimal) {
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Each event is tested against every branch on its own. A STAR or PERCENT whose segment
     * already exists does nothing, so a second star is ignored.
     */
    public String addInputEvent(InputEvent event) {

        if (InputEvent.isNumber(event)) {
            addNumber(event);
        }

        if (event == InputEvent.CORRECTION) {
            addCorrection(event);
        }

        if (event == InputEvent.DOT) {
            addDot(event);
        }

        if (event == InputEvent.STAR) {
            NumberType nextType = NumberType.QUANTITY;
            if (containNumberType(nextType) == false) {
                sumItemList.add(createNextItem(nextType));
            }
        }

        if (event == InputEvent.PERCENT) {
            NumberType nextType = NumberType.DISCOUNT;
            if (containNumberType(nextType) == false) {
                sumItemList.add(createNextItem(nextType));
            }
        }

        return convertToString();
    }

    /**
     * Re-adds the PRICE segment because getLastItem and the rest of the class expect a non-empty
     * list.
     */
    public void clear() {
        sumItemList.clear();
        sumItemList.add(createNextItem(NumberType.PRICE));
    }

    /**
     * Segments are applied in the order they were opened. If the percent sign was entered before
     * the star, the discount is taken from the price before the quantity multiplies it.
     */
    public BigDecimal convertToBigDecimal() {
        BigDecimal previewSum = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        for (Pair pair : sumItemList) {
            previewSum = calculate(previewSum, pair);
        }
        return ScaleFormatter.scaleMoney(previewSum);
    }

    /**
     * Writes each segment after its type marker: a price of 12.5, quantity 3 and discount 10 give
     * 12.5*3%10.
     */
    public String convertToString() {
        StringBuilder result = new StringBuilder();
        for (Pair pair : sumItemList) {
            result.append(pair.type.getStrVal());
            result.append(pair.item.convertToString());
        }

        return result.toString();
    }

    /**
     * Returns 0.00 when no discount segment exists; otherwise returns the entered percent at two
     * decimals.
     */
    public BigDecimal getDiscount() {
        Pair pair = getItem(NumberType.DISCOUNT);

        if (pair == null) {
            return ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        }
        return pair.item.convertToBigDecimal();
    }

    public BigDecimal getPrice() {
        Pair pair = getItem(NumberType.PRICE);

        if (pair == null) {
            return ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        }
        return pair.item.convertToBigDecimal();
    }

    /**
     * An entered quantity keeps three decimals, for example 3.000; 0.00 means there is no quantity
     * segment.
     */
    public BigDecimal getQuantity() {
        Pair pair = getItem(NumberType.QUANTITY);

        if (pair == null) {
            return ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        }
        return pair.item.convertToBigDecimal();
    }

    private class Pair {

        public final NumberType type;
        public final SumItem item;

        public Pair(NumberType type, SumItem item) {
            this.type = type;
            this.item = item;
        }

    }

    /**
     * The scale is how many decimal places a segment accepts, and strVal is the marker written
     * before that segment.
     */
    private enum NumberType {
        PRICE(2, ""),
        QUANTITY(3, "*"),
        DISCOUNT(2, "%");

        private int scale;
        private String strVal;

        NumberType(int scale, String strVal) {
            this.scale = scale;
            this.strVal = strVal;
        }

        public int getScale() {
            return scale;
        }

        public String getStrVal() {
            return strVal;
        }
    }

}
