/*
 * Drives a sale calculator keypad: key presses build an expression made of a price, optionally
 * followed by "*" quantity and "%" discount in either order, and the parsed price, amount,
 * discount and formatted sum are kept beside it. buttonPressed runs validateOperand, a chain of
 * checks. Each check may edit operationText and stop the chain; a key that no check consumes is
 * appended. calculateSum then splits the text on the operators and picks a handler by piece count.
 * validateOperandCatalog is a variant chain that reports whether the key was accepted. createItem
 * copies the current values into saleItemList, which calculateTotalSum totals, and dotEnable must
 * stay in step with every text edit.
 */
package by.synoza.pks.client.ui.presentation.presenter;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem;
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragment;
import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class CalculatorHelper {

    public static final String ZERO_TEXT = "0";
    /**
     * validateMaximumLength refuses every key except CLEAR once operationText reaches exactly this
     * length.
     */
    private static final int MAX_OPERATION_LENGTH = 1000000;
    /**
     * Reset to 3 by validateOperand and to 4 by validateOperandCatalog. validateDigitEnter uses it
     * as an offset from the end of operationText to find a decimal point or percent sign.
     */
    private int scale;
    /**
     * The expression being typed, such as "12.5*3%10": the first number is the price, the number
     * after "*" the quantity and the number after "%" the discount percent; the entry checks keep
     * at most one of each operator.
     */
    private String operationText;
    /**
     * sumText is the formatted result of calculateSum for the current text; totalSumText is only
     * set through setTotalSumText and setupSaleItemList, and reset to "0".
     */
    private String sumText, totalSumText;
    /**
     * Written by calculateSum from the text; createItem copies price and amount into each new
     * item.
     */
    private BigDecimal price;
    private BigDecimal amount;
    private BigDecimal discount;
    /**
     * True while the number currently being typed, the part after the last operator, has no
     * decimal point yet; a dot is ignored while it is false, and operator entry and backspace
     * recompute it.
     */
    private boolean dotEnable;
    private Pattern quantityPattern;

    /**
     * Public and also returned by getSaleItemList; setupSaleItemList replaces it with the caller's
     * list object rather than copying it.
     */
    public ArrayList<SaleItem> saleItemList;
    public static final String ZERO_TEXT_FOR_CATALOG = "0";

    /**
     * Starts with empty text while the sums show "0", so the first key is handled by the
     * empty-text checks.
     */
    public CalculatorHelper() {
        scale = 3;
        operationText = "";
        sumText = ZERO_TEXT;
        totalSumText = ZERO_TEXT;
        price = BigDecimal.ZERO;
        amount = BigDecimal.ZERO;
        discount = BigDecimal.ZERO;
        dotEnable = true;
        // Matches a "*" quantity at the end of the text: group 1 is the whole quantity, group 2
        // its 1 to 9 integer digits and group 5 its 0 to 3 fraction digits; for "12.5*3.25" these
        // are "3.25", "3" and "25", while "5*3%2" does not match because the quantity is not last.
        quantityPattern = Pattern.compile("\\*(([\\d]{1,9})((\\.)([\\d]{0,3}))?)$");
        saleItemList = new ArrayList<>();
    }

    /**
     * True when the fraction digits typed so far are fewer than margin, except that a ZERO key
     * after "00" is refused.
     */
    private boolean checkInputToFloatPart(@NonNull String normalizeValue, InputEvent keyName, int margin) {
        return normalizeValue.length() < margin && !(normalizeValue.equals("00")
                && keyName == InputEvent.ZERO);
    }

    /**
     * Same rule for the integer part, refusing a ZERO key when the part is just ZERO's name.
     */
    private boolean checkInputToIntegerPart(@NonNull String normalizeValue, InputEvent keyName, int margin) {
        return normalizeValue.length() < margin && !(normalizeValue.equals(InputEvent.ZERO.getName())
                && keyName == InputEvent.ZERO);
    }

    /**
     * Refuses a second "*" so the expression holds at most one quantity; any other key passes.
     */
    private boolean checkTwoMultiply(String name) {
        if (name.equals("*")) {
            return operationText.contains("*");
        } else {
            return false;
        }
    }

    /**
     * Refuses "%" only when sumText is exactly "0.00"; the initial "0" does not match, so percent
     * is allowed before the first calculation.
     */
    private boolean checkMinSumForPercent(String name) {
        if (name.equals("%")) {
            if (sumText.equals("0.00")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called while the text still ends with the "%" about to be removed: the piece after the last
     * "*" is the number that becomes current again, so its dot decides dotEnable. For "5*2.5%" the
     * last piece is "2.5%", so dotEnable becomes false.
     */
    private void clearPercentDot() {
        String[] split = operationText.split("\\*");
        dotEnable = !split[split.length - 1].contains(InputEvent.DOT.getName());
    }

    /**
     * Mirror of clearPercentDot for a removed "*": the number after the last percent sign becomes
     * current and its dot decides dotEnable.
     */
    private void clearStarDot() {
        String[] split = operationText.split(InputEvent.PERCENT.getName());
        dotEnable = !split[split.length - 1].contains(InputEvent.DOT.getName());
    }

    /**
     * Single-piece text: the piece is the price. BigDecimal accepts a trailing dot, so "12." gives
     * 12; an unparsable piece is logged and the previous price kept, and sumText is recomputed
     * from the price either way.
     */
    private void hadleOnlyPrice(String[] split) {
        if (split.length >= 1) {
            try {
                price = new BigDecimal(split[0]);
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }
        sumText = ScaleFormatter.scaleMoney(price).toString();
    }

    /**
     * Three pieces: price, then quantity and discount in typed order. When the last piece is zero,
     * as in "10*3%0", the method returns after updating price only, so amount, discount and
     * sumText keep their earlier values until a non-zero digit follows.
     */
    private void handlePriceAmountDiscount(String[] valuesList) {
        try {
            price = new BigDecimal(valuesList[0]);
            BigDecimal lastValue = new BigDecimal(valuesList[2]);
            int compareToZero = lastValue.compareTo(BigDecimal.ZERO);
            if (compareToZero == 0)
                return;
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        // Piece roles follow operator order: for "10*3%5" the percent (index 4) is after the star
        // (index 2), giving amount 3 and discount 5; for "10%5*3" the pieces swap roles and the
        // same values result.
        int percentIndex = operationText.indexOf(InputEvent.PERCENT.getName());
        int starIndex = operationText.indexOf(InputEvent.STAR.getName());
        try {
            if (percentIndex > starIndex) {
                amount = new BigDecimal(valuesList[1]);
                discount = new BigDecimal(valuesList[2]);
            } else {
                amount = new BigDecimal(valuesList[2]);
                discount = new BigDecimal(valuesList[1]);

            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        // The sum is price times amount rounded by scaleMoney, less the discount value that
        // ScaleFormatter.getValueFromPercent derives from price, percent and amount.
        sumText = ScaleFormatter.scaleMoney(price.multiply(amount)).subtract(ScaleFormatter.getValueFromPercent(price, discount, amount)).toString();
    }

    /**
     * Two pieces: the price and either a quantity or a discount.
     */
    private void handlePriceAmountOrDiscount(String[] valuesList) {
        price = new BigDecimal(valuesList[0]);
        // A text like "5%2*" splits into two pieces, but its "*" has nothing after it. Splitting
        // on "*" alone gives one piece, so the method returns and keeps the previous sum until the
        // quantity is typed.
        if (operationText != null && !operationText.isEmpty()) {
            if (!(operationText.split("\\*").length > 1)) {
                if (operationText.contains("*"))
                    return;
            }
        }
        // A zero second piece, as in "5*0" or "5*0.", also returns, so the sum shown for "5" stays
        // and amount or discount is not overwritten.
        if (valuesList.length > 1) {
            try {
                BigDecimal lastValue = new BigDecimal(valuesList[1]);
                int compareToZero = lastValue.compareTo(BigDecimal.ZERO);
                if (compareToZero == 0)
                    return;
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }
        // With "*" the second piece is the quantity and the sum is price times amount; otherwise
        // it is the discount percent, subtracted from the price using whatever amount is currently
        // stored.
        if (operationText.contains(InputEvent.STAR.getName())) {
            amount = new BigDecimal(valuesList[1]);
            sumText = ScaleFormatter.scaleMoney(price.multiply(amount)).toString();
        } else {
            discount = new BigDecimal(valuesList[1]);
            BigDecimal sumDiscount = ScaleFormatter.getValueFromPercent(price, discount, amount);
            sumText = ScaleFormatter.scaleMoney(price.subtract(sumDiscount)).toString();
        }
    }

    /**
     * Only the ten single-character digit strings count; longer or empty strings return false.
     */
    private boolean isDigit(String inputName) {
        switch (inputName) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                return true;
        }
        return false;
    }

    /**
     * True when the value is a lone ZERO and the key is anything but ZERO, so the zero would be
     * replaced rather than extended.
     */
    private boolean isNeedReplace(@NonNull String value, InputEvent keyName) {
        return value.equals(InputEvent.ZERO.getName()) && keyName != InputEvent.ZERO;
    }

    /**
     * Edits the listed items in place before totalling: an item stored with zero amount counts as
     * one unit, and an item whose percent discount is zero gets a zero discount as well.
     */
    private void modifySaleItemAmountPercent() {
        for (SaleItem saleItem : saleItemList) {
            int compareToZeroAmount = saleItem.getAmount().compareTo(BigDecimal.ZERO);
            if (compareToZeroAmount == 0)
                saleItem.setAmount(BigDecimal.ONE);
            if (saleItem.getPercentDiscount().compareTo(BigDecimal.ZERO) == 0)
                saleItem.setDiscount(BigDecimal.ZERO);

        }
    }

    /**
     * Replaces the whole text with "0." and locks further dots; reached only from the catalog
     * empty-text check.
     */
    private void setDot() {
        dotEnable = false;
        operationText = ZERO_TEXT + InputEvent.DOT.getName();
    }

    /**
     * Refuses an operator typed directly after the other one, as "5%" then "*", so each operator
     * is followed by a number. It reads the last character, so the text must not be empty; the
     * empty-text check runs earlier in both chains.
     */
    private boolean validMultiplicationAndParcent(String name) {
        String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
        boolean state = false;
        if ((lastChar.equals("%") && name.equals("*")))
            state = true;
        if ((lastChar.equals("*") && name.equals("%")))
            state = true;

        return state;
    }

    /**
     * Backspace: returns true for CLEAR and false for any other key. Before a character is
     * removed, dotEnable is restored for the number that becomes current: a removed dot allows
     * dots again, and a removed operator makes the previous number current again.
     */
    private boolean validateClearEnter(InputEvent keyName) {
        if (keyName == InputEvent.CLEAR) {
            if (operationText.endsWith(InputEvent.DOT.getName()))
                dotEnable = true;
            if (operationText.endsWith(InputEvent.PERCENT.getName()))
                clearPercentDot();
            if (operationText.endsWith(InputEvent.STAR.getName()))
                clearStarDot();
            operationText = operationText.substring(0, operationText.length() - 1);
            // When the deletion exposes an operator at the end, that operator goes too and its
            // amount or discount returns to zero; for "5*3" the "3" is removed, then the "*",
            // leaving "5" with amount 0.
            if (operationText.length() > 1) {
                String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
                if (lastChar.equals("*")) {
                    amount = BigDecimal.ZERO;
                    operationText = operationText.substring(0, operationText.length() - 1);
                    clearStarDot();
                    validateZero(operationText.isEmpty(), ZERO_TEXT);
                    return true;
                } else if (lastChar.equals("%")) {
                    discount = BigDecimal.ZERO;
                    operationText = operationText.substring(0, operationText.length() - 1);
                    clearPercentDot();
                    validateZero(operationText.isEmpty(), ZERO_TEXT);
                    return true;
                } else if (operationText.length() >= 3 && lastChar.equals(".")) {
                    lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
                    String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 2));
                    String lastChar2 = String.valueOf(operationText.charAt(operationText.length() - 3));
                    if (("%" + "0" + ".").equals(lastChar2 + lastChar1 + lastChar)) {
                        discount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 3);
                        clearPercentDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                        return true;
                    }
                    if (("*" + "0" + ".").equals(lastChar2 + lastChar1 + lastChar)) {
                        amount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 3);
                        clearStarDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                        return true;
                    } else {
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                        return true;
                    }
                } else if (operationText.length() >= 4 && operationText.endsWith(ZERO_TEXT + "." + ZERO_TEXT)) {
                    String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 4));
                    if (lastChar1.equals("*")) {
                        amount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 4);
                        clearStarDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                    }
                    if (lastChar1.equals("%")) {
                        discount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 4);
                        clearPercentDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                    }
                }
            }
            // Deleting the only character leaves empty text, which is shown as "0".
            validateZero(operationText.isEmpty(), ZERO_TEXT);
            return true;
        }
        return false;
    }

    /**
     * Returns true to refuse a digit key; false lets validateOperand append it. Non-digit keys
     * fail every digit test and return false.
     */
    private boolean validateDigitEnter(InputEvent keyName) {
        Matcher matcher = quantityPattern.matcher(operationText);
        // While a quantity is typed after "*", only this block decides. Without a dot yet, a lone
        // "0" is dropped, so "5*0" plus "7" becomes "5*7"; with a dot, at most three fraction
        // digits are allowed. The quantity with the new digit must also not exceed
        // ScaleFormatter.MAX_QUANTITY_VALUE.
        if (isDigit(keyName.getName()) && matcher.find()) {
            boolean dotZero = true;
            String word = matcher.group(2);
            String point = matcher.group(5);
            if (dotEnable) {
                if (word.length() < 10)
                    dotZero = true;
                else
                    dotZero = false;

                if (word.equals(InputEvent.ZERO.getName()))
                    operationText = operationText.substring(0, operationText.length() - 1);
            } else {
                dotZero = point == null || point.length() < 3;
            }
            if (dotZero) {
                word = matcher.group(1);
                word = word + keyName.getName();
                dotZero = new BigDecimal(word).compareTo(ScaleFormatter.MAX_QUANTITY_VALUE) <= 0;
            }
            return !dotZero;
        }

        // In catalog mode this narrows the fraction limit below from three digits to two once the
        // text contains a percent sign.
        if (operationText.contains("%"))
            scale=3;

        //limit digits after the decimal point
        if (isDigit(keyName.getName()) && operationText.length() > scale) {
            String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
            String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 2));
            String lastChar2 = String.valueOf(operationText.charAt(operationText.length() - scale));
            if (isDigit(lastChar) && isDigit(lastChar1) && lastChar2.equals("."))
                return true;
        }
        // Caps the discount at 100. A "%" can match here only when the text contains one, and then
        // scale is 3: after "%" and two digits, only a ZERO after "10" is accepted, so "5%99"
        // refuses any digit while "5%10" accepts "0".
        if (isDigit(keyName.getName()) && operationText.length() > scale) {
            String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
            String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 2));
            String lastChar2 = String.valueOf(operationText.charAt(operationText.length() - scale));

            if (isDigit(lastChar) && isDigit(lastChar1) && lastChar2.equals(InputEvent.PERCENT.getName())) {
                if (!lastChar.equals(InputEvent.ZERO.getName()) ||
                        !lastChar1.equals(InputEvent.ONE.getName()) || keyName != InputEvent.ZERO)
                    return true;
            }
            // Any digit after "%100" is refused.
            String lastChar3 = String.valueOf(operationText.charAt(operationText.length() - 4));
            if (lastChar.equals(InputEvent.ZERO.getName()) &&
                    lastChar1.equals(InputEvent.ZERO.getName()) && lastChar2.equals(InputEvent.ONE.getName())
                    && lastChar3.equals(InputEvent.PERCENT.getName()))
                return true;
        }
        //check > 10 digit
        if (isDigit(keyName.getName()) && operationText.length() > 10) {
            boolean digit = true;
            for (int i = 1; i < 10; i++) {
                String lastChar = String.valueOf(operationText.charAt(operationText.length() - i));
                if (!isDigit(lastChar)) {
                    digit = false;
                    break;
                }
            }
            return digit;
        }
        return false;
    }

    /**
     * Consumes every DOT key, so a second dot in a number is ignored rather than appended. A dot
     * right after an operator gets a leading zero: "5*" becomes "5*0.".
     */
    private boolean validateDotEnter(InputEvent keyName) {
        if (keyName == InputEvent.DOT) {
            if (dotEnable) {
                if (operationText.endsWith(InputEvent.PERCENT.getName()) || operationText.endsWith(InputEvent.STAR.getName()))
                    operationText = operationText + ZERO_TEXT + keyName.getName();
                else
                    operationText = operationText + keyName.getName();
            }
            dotEnable = false;
            return true;
        }
        return false;
    }

    /**
     * Catalog form of validateDotEnter: returns true with the text for any DOT key, including an
     * ignored dot, and (false, "") for other keys.
     */
    private Pair<Boolean, String> validateDotEnterForCatalog(InputEvent keyName) {
        if (keyName == InputEvent.DOT) {
            if (dotEnable) {
                if (operationText.endsWith(InputEvent.PERCENT.getName()) || operationText.endsWith(InputEvent.STAR.getName()))
                    operationText = operationText + ZERO_TEXT + keyName.getName();
                else
                    operationText = operationText + keyName.getName();
                dotEnable = false;
            }

            return new Pair(true, operationText);
        }

        return new Pair(false, "");
    }

    /**
     * Handles the first key on empty text: a dot starts "0.", an operator or CLEAR restores "0",
     * and a digit is appended. Since validateOperand first empties a lone "0", typing "7" after
     * "0" gives "7". Returns true whenever the text was empty.
     */
    private boolean validateEmpty(InputEvent keyName) {

        if (operationText.isEmpty()) {
            if (keyName == InputEvent.DOT) {
                dotEnable = false;
                operationText = ZERO_TEXT + keyName.getName();
                return true;
            } else if (keyName == InputEvent.STAR || keyName == InputEvent.PERCENT || keyName == InputEvent.CLEAR) {
                operationText = ZERO_TEXT;
                return true;
            } else
                operationText = operationText + keyName.getName();
            return true;
        }
        return false;
    }

    /**
     * Catalog form: an operator or CLEAR on empty text leaves it empty instead of "0". A lone "0"
     * absorbs any key and turns into "0." only for a dot.
     */
    private boolean validateEmptyForCatalog(InputEvent keyName) {
        if (operationText.isEmpty()) {
            if (keyName == InputEvent.DOT) {
                setDot();
                return true;
            } else if (keyName == InputEvent.STAR || keyName == InputEvent.PERCENT || keyName == InputEvent.CLEAR) {
                operationText = "";
                return true;
            } else
                operationText = operationText + keyName.getName();
            return true;
        } else if (operationText.equals(ZERO_TEXT_FOR_CATALOG)) {
            if (keyName == InputEvent.DOT) {
                setDot();
            }
            return true;
        }
        return false;
    }

    /**
     * Compares with ==, so only a text of exactly MAX_OPERATION_LENGTH characters blocks keys.
     */
    private boolean validateMaximumLength(InputEvent keyName) {
        return operationText.length() == MAX_OPERATION_LENGTH && keyName != InputEvent.CLEAR;
    }

    /**
     * Refuses a dot after a discount of exactly "%100", so the discount cannot grow past 100 with
     * a fraction.
     */
    private boolean validateNuhdredPercent(InputEvent keyName) {
        if (keyName == InputEvent.DOT && operationText.length() > 3) {

            String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
            String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 2));
            String lastChar2 = String.valueOf(operationText.charAt(operationText.length() - 3));
            String lastChar3 = String.valueOf(operationText.charAt(operationText.length() - 4));
            if (lastChar.equals(InputEvent.ZERO.getName()) &&
                    lastChar1.equals(InputEvent.ZERO.getName()) && lastChar2.equals(InputEvent.ONE.getName())
                    && lastChar3.equals(InputEvent.PERCENT.getName()))
                return true;
        }
        return false;
    }

    /**
     * Consumes every PERCENT key but appends only the first one. A dangling dot is dropped first,
     * so "5." becomes "5%", and dots are allowed again for the discount.
     */
    private boolean validatePercentEnter(InputEvent keyName) {
        if (keyName == InputEvent.PERCENT) {
            if (!operationText.contains(InputEvent.PERCENT.getName())) {
                if (operationText.endsWith(InputEvent.DOT.getName()))
                    operationText = operationText.substring(0, operationText.length() - 1);
                operationText = operationText + keyName.getName();
                dotEnable = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for "*": "5." becomes "5*", and any later star is absorbed without change.
     */
    private boolean validateStarEnter(InputEvent keyName) {
        if (keyName == InputEvent.STAR) {
            if (!operationText.contains(InputEvent.STAR.getName())) {
                if (operationText.endsWith(InputEvent.DOT.getName()))
                    operationText = operationText.substring(0, operationText.length() - 1);
                operationText = operationText + keyName.getName();
                dotEnable = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the text with text when isEmpty is true; callers pass both the test and the
     * replacement.
     */
    private void validateZero(boolean isEmpty, String text) {
        if (isEmpty)
            operationText = text;
    }

    /**
     * Catalog form that also reports whether the replacement happened.
     */
    private boolean validateZeroForCatalog(boolean isEmpty, String text) {
        if (isEmpty) {
            operationText = text;
            return true;
        }
        return false;
    }

    /**
     * Catalog backspace returning the handled flag and the new text: CLEAR on empty text gives
     * (true, ""), and other keys give (false, ""). Only the discount side is trimmed together: an
     * exposed "%", "%0." or "%0.0" is removed and discount reset. An exposed "*" stays and amount
     * is untouched, and an emptied text becomes "0".
     */
    Pair<Boolean, String> handleClearEvent(InputEvent keyName) {
        if (keyName == InputEvent.CLEAR) {
            if(operationText.isEmpty()) {
                return new Pair(true,"");
            }
            if (operationText.endsWith(InputEvent.DOT.getName()))
                dotEnable = true;
            if (operationText.endsWith(InputEvent.PERCENT.getName()))
                clearPercentDot();
            if (operationText.endsWith(InputEvent.STAR.getName()))
                clearStarDot();
            operationText = operationText.substring(0, operationText.length() - 1);
            if (operationText.length() > 1) {
                String lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
                if (lastChar.equals("%")) {
                    discount = BigDecimal.ZERO;
                    operationText = operationText.substring(0, operationText.length() - 1);
                    clearPercentDot();
                    validateZero(operationText.isEmpty(), ZERO_TEXT);
                    new Pair(true, operationText);
                }
                if (operationText.length() >= 3 && lastChar.equals(".")) {
                    lastChar = String.valueOf(operationText.charAt(operationText.length() - 1));
                    String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 2));
                    String lastChar2 = String.valueOf(operationText.charAt(operationText.length() - 3));
                    if (("%" + "0" + ".").equals(lastChar2 + lastChar1 + lastChar)) {
                        discount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 3);
                        clearPercentDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                        new Pair(true, operationText);
                    }
                    validateZero(operationText.isEmpty(), ZERO_TEXT);
                    new Pair(true, operationText);
                } else if (operationText.length() >= 4 && operationText.endsWith(ZERO_TEXT + "." + ZERO_TEXT)) {
                    String lastChar1 = String.valueOf(operationText.charAt(operationText.length() - 4));
                    if (lastChar1.equals("%")) {
                        discount = BigDecimal.ZERO;
                        operationText = operationText.substring(0, operationText.length() - 4);
                        clearPercentDot();
                        validateZero(operationText.isEmpty(), ZERO_TEXT);
                    }
                }
            }
            validateZero(operationText.isEmpty(), ZERO_TEXT);
            return new Pair(true, operationText);
        }
        return new Pair(false, "");
    }

    /**
     * Validation must run first, because calculateSum only parses the text that validateOperand
     * leaves.
     */
    public void buttonPressed(InputEvent keyName) {
        validateOperand(keyName);
        calculateSum(keyName);
    }

    /**
     * Splits on either operator; String.split drops trailing empty pieces, so "5*" yields one
     * piece and is priced as "5". Other piece counts change nothing.
     */
    public void calculateSum(InputEvent keyName) {
        String[] split = operationText.split("(\\*)|(%)");
        switch (split.length) {
            case 1 :
                hadleOnlyPrice(split);
                break;
            case 2 :
                handlePriceAmountOrDiscount(split);
                break;
            case 3 :
                handlePriceAmountDiscount(split);
                break;
        }
    }

    /**
     * Normalises the items first (see modifySaleItemAmountPercent), then adds
     * SumFormatter.calculateTotalSum of each; an empty list gives zero. totalSumText is not
     * updated here.
     */
    public BigDecimal calculateTotalSum() {
        BigDecimal totalSum = BigDecimal.ZERO;
        modifySaleItemAmountPercent();
        for (SaleItem saleItem : saleItemList) {
            BigDecimal calculateTotalSum = SumFormatter.calculateTotalSum(saleItem);
            totalSum = totalSum.add(calculateTotalSum);
        }
        return totalSum;
    }

    /**
     * Snapshots the current price and amount into a new item and appends it to saleItemList. A
     * positive product discount replaces the typed one and also stays in the discount field
     * afterwards. A zero amount is stored as is, and calculateTotalSum later counts it as one
     * unit.
     */
    public SaleItem createItem(long selectedProductId, int productType, String productTitle,
                               BigDecimal currentTaxRate, BigDecimal productPercentDiscount,
                               BigDecimal priceNoTax) {
        SaleItem saleItem = new SaleItem();
        saleItem.setProductId(selectedProductId);
        saleItem.setProductType(productType);
        saleItem.setPrice(price);
        saleItem.setPriceNoTax(priceNoTax);
        saleItem.setAmount(amount);
        saleItem.setTaxRate(currentTaxRate);
        int discountCompare = productPercentDiscount.compareTo(BigDecimal.ZERO);
        if (discountCompare > 0) {
            discount = productPercentDiscount;
        }
        saleItem.setDiscount(discount);
        saleItem.setNameTitle(productTitle);
        saleItemList.add(saleItem);
        return saleItem;
    }

    /**
     * Removes the newest item; on an empty list ArrayList throws IndexOutOfBoundsException.
     */
    public void deleteLastItem() {
        saleItemList.remove(saleItemList.size() - 1);
    }

    /**
     * Clears the current expression and the whole sale.
     */
    public void fullReset() {
        reset();
        totalSumText = "0";
        saleItemList.clear();
    }

    public void fullResetCatalog() {
        resetCatalog();
        totalSumText = "0";
        saleItemList.clear();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setName(String name) {

    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getOperationText() {
        return operationText;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public ArrayList<SaleItem> getSaleItemList() {
        return saleItemList;
    }

    public String getSumText() {
        return sumText;
    }

    /**
     * The number of items, as text.
     */
    public String getTotalCountText() {
        return String.valueOf(saleItemList.size());
    }

    public String getTotalSumText() {
        return totalSumText;
    }

    public boolean isPriceZero() {
        return price.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * True when the parsed total is zero or negative; totalSumText must hold a number BigDecimal
     * can parse.
     */
    public boolean isTotalSumTextZero() {
        return new BigDecimal(totalSumText).floatValue() > 0 ? false : true;
    }

    /**
     * Also normalises the items, as calculateTotalSum does, before comparing with
     * ScaleFormatter.MAX_SUM_VALUE; reaching the limit counts as over.
     */
    public boolean overMaxTotalSumValue() {
        BigDecimal totalSum = calculateTotalSum();
        return totalSum.compareTo(ScaleFormatter.MAX_SUM_VALUE) >= 0;
    }

    /**
     * Checks only the newest item, so the list must not be empty.
     */
    public boolean overMaxTotalValue() {
        SaleItem last = saleItemList.get(saleItemList.size() - 1);
        BigDecimal totalSum = SumFormatter.calculateTotalSum(last);
        return totalSum.compareTo(ScaleFormatter.MAX_SUM_VALUE) >= 0;
    }

    /**
     * Trims the text through CalculatorPopupFragment.removeLastChar and leaves dotEnable, price,
     * amount and discount as they were.
     */
    public void removeLast() {
        operationText = CalculatorPopupFragment.removeLastChar(operationText);
    }

    public void reset() {
        dotEnable = true;
        sumText = ZERO_TEXT;
        operationText = ZERO_TEXT;
        price = BigDecimal.ZERO;
        amount = BigDecimal.ZERO;
        discount = BigDecimal.ZERO;
    }

    public void resetCatalog() {
        dotEnable = true;
        sumText = ZERO_TEXT_FOR_CATALOG;
        operationText = ZERO_TEXT_FOR_CATALOG;
        price = BigDecimal.ZERO;
        amount = BigDecimal.ZERO;
        discount = BigDecimal.ZERO;
    }

    public void setDotState(boolean dotEnable) {
        this.dotEnable = dotEnable;
    }

    /**
     * Appends to the text rather than replacing it; setOperationTextStart replaces it.
     */
    public void setOperationText(String text) {
        this.operationText += text;
    }

    public void setOperationTextStart(String operationText) {
        this.operationText = operationText;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setStateDot(boolean dotEnable) {
        this.dotEnable = dotEnable;
    }

    public void setSumText(String convertSumText) {
        this.sumText = convertSumText;
    }

    public void setTotalSumText(String totalSumText) {
        this.totalSumText = totalSumText;
    }

    /**
     * Adopts the given list object and recomputes totalSumText from it, normalising item amounts
     * and discounts on the way.
     */
    public void setupSaleItemList(ArrayList<SaleItem> list) {
        saleItemList = list;
        BigDecimal totalSum = calculateTotalSum();
        totalSumText = ScaleFormatter.scaleMoney(totalSum).toString();
    }

    /**
     * The checks run in a fixed order, and the first one that consumes the key ends the call.
     */
    public void validateOperand(InputEvent keyName) {
        // Restores the default after a catalog call has set 4.
        scale = 3;
        String lastChar = keyName.getName();

        if (checkTwoMultiply(lastChar))
            return;
        if (validateMaximumLength(keyName))
            return;

        // A lone "0" is cleared, so the empty-text check treats it as empty and the first digit
        // replaces it.
        validateZero(operationText.equals("0"), "");
        if (validateEmpty(keyName)) {
            return;
        }
        // Runs before the dot check, so a dot after "%100" is refused before it could be added.
        if (validateNuhdredPercent(keyName)) {
            return;
        }
        if (validateDotEnter(keyName)) {
            return;
        }
        // Needs non-empty text, which the empty-text check guarantees by this point.
        if (validMultiplicationAndParcent(lastChar))
            return;

        if (checkMinSumForPercent(lastChar))
            return;

        if (validatePercentEnter(keyName)) {
            return;
        }
        if (validateStarEnter(keyName)) {
            return;
        }
        // Backspace comes after the operator checks, none of which consume CLEAR.
        if (validateClearEnter(keyName)) {
            return;
        }
        if (validateDigitEnter(keyName)) {
            return;
        }

        // A key that no check consumed is appended as its name.
        operationText = operationText + lastChar;
    }

    /**
     * Catalog variant with scale 4: rejections return (false, "0") and accepted edits return true
     * with the new text. A "*" key also returns (false, "0") even when it was appended, and CLEAR
     * gets special treatment only on empty text.
     */
    public Pair<Boolean, String> validateOperandCatalog(InputEvent keyName) {
        scale = 4;

        Pair<Boolean, String> data = new Pair<>(false, "0");
        String lastChar = keyName.getName();

        if (checkTwoMultiply(lastChar))
            return data;
        if (validateMaximumLength(keyName))
            return data;

        // Same clearing of a lone "0" as validateOperand; the catalog empty-text check then keeps
        // the text empty for operator keys.
        validateZeroForCatalog(operationText.equals("0"), "");
        if (validateEmptyForCatalog(keyName)) {
            return new Pair(true, operationText);
        }
        if (validateNuhdredPercent(keyName)) {
            return data;
        }
        Pair<Boolean, String> dotResult = validateDotEnterForCatalog(keyName);
        if (dotResult.first != null && dotResult.first) {
            return dotResult;
        }
        if (validMultiplicationAndParcent(lastChar))
            return data;

        if (checkMinSumForPercent(lastChar))
            return data;

        if (validatePercentEnter(keyName)) {
            return new Pair(true, operationText);
        }
        if (validateStarEnter(keyName)) {
            return data;
        }

        if (validateDigitEnter(keyName)) {
            return data;
        }

        operationText = operationText + lastChar;

        return new Pair(true, operationText);
    }

}
