/*
 * Holds one number typed digit by digit: integer digits, an optional point and at most maxAfterDot
 * fractional digits, all within a budget of maxInLine characters. addEvent passes each event
 * through the correction, point and digit handlers, and each handler acts only on its own kind of
 * event. Leading zeros are kept out, so the integer part is either a single zero, put there by a
 * point on an empty field, or starts with a non-zero digit. convertToString gives the shown text,
 * convertToBigDecimal parses it padded to maxAfterDot decimals, and getSize reports the length the
 * caller budgets with.
 */
package by.synoza.pks.client.ui.utils.sumformatter;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class SumItem {

    private List<Disposable> disposableList;

    /**
     * Set once a point is typed; the point counts as one character in getSize.
     */
    private boolean isDot = false;

    private List<InputEvent> beforeDotEventList;
    private List<InputEvent> afterDotEventList;

    private int maxInLine;
    private int maxAfterDot;

    public SumItem(int maxInLine, int maxAfterDot) {
        beforeDotEventList = new ArrayList<>();
        afterDotEventList = new ArrayList<>();
        disposableList = new ArrayList<>();

        this.maxInLine = maxInLine;
        this.maxAfterDot = maxAfterDot;
    }

    /**
     * Removes the last typed character: a fractional digit if there is one, otherwise the point,
     * otherwise an integer digit. Removing the point leaves the zero that checkDot inserted, so 0.
     * becomes 0.
     */
    private void checkCorrection(InputEvent event) {
        if (event == InputEvent.CORRECTION) {
            if (getSize() != 0) {
                if (isDot) {
                    if (afterDotEventList.size() > 0) {
                        afterDotEventList.remove(afterDotEventList.size() - 1);
                    } else {
                        isDot = false;
                    }
                } else {
                    if (beforeDotEventList.size() != 0) {
                        beforeDotEventList.remove(beforeDotEventList.size() - 1);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * A second point is ignored. A point on an empty field first inserts a zero, so the text reads
     * 0. rather than a bare point.
     */
    private void checkDot(InputEvent event) {
        if (event == InputEvent.DOT && isDot == false) {
            if (beforeDotEventList.size() == 0) {
                beforeDotEventList.add(InputEvent.ZERO);
            }

            isDot = true;
        }
    }

    /**
     * Integer digits are accepted only while the size plus the full fractional part plus the point
     * stays under maxInLine. With maxInLine 8 and maxAfterDot 2, at most five integer digits fit,
     * which leaves room for the point and two decimals.
     */
    private void checkNumber(InputEvent event) {
        if (isNumber(event)) {
            if (isDot) {
                checkNumberAfterDot(event);
            } else {
                // maxInLine - 1 because one place for dot in abstract line
                if (maxInLine > getSize() + maxAfterDot + 1) {
                    checkNumberBeforeDot(event);
                }
            }
        }
    }

    /**
     * Fractional digits stop at maxAfterDot, or earlier when the whole item reaches maxInLine.
     */
    private void checkNumberAfterDot(InputEvent event) {
        if (afterDotEventList.size() < maxAfterDot && maxInLine > getSize()) {
            afterDotEventList.add(event);
        }
    }

    /**
     * A zero goes through the leading-zero rule; any other digit first drops a lone leading zero,
     * so 0 followed by 5 gives 5.
     */
    private void checkNumberBeforeDot(InputEvent event) {
        if (event == InputEvent.ZERO) {
            checkZerroBeforDot();
        } else {
            replaceZerroOnFirstPosition();
            beforeDotEventList.add(event);
        }
    }

    /**
     * A zero is ignored on an empty field or when the field already starts with zero.
     */
    private void checkZerroBeforDot() {
        if (beforeDotEventList.size() != 0 && beforeDotEventList.get(0) != InputEvent.ZERO) {
            beforeDotEventList.add(InputEvent.ZERO);
        }
    }

    /**
     * Only codes 0 to 9 count as digit events.
     */
    private boolean isNumber(InputEvent event) {
        return event.getCode() >= 0 && event.getCode() < 10;
    }

    private void replaceZerroOnFirstPosition() {
        if (beforeDotEventList.size() != 0 && beforeDotEventList.get(0) == InputEvent.ZERO) {
            beforeDotEventList.remove(0);
        }
    }

    public void addEvent(InputEvent event) {
        checkCorrection(event);
        checkDot(event);
        checkNumber(event);
    }

    /**
     * Pads so the result always has exactly maxAfterDot decimals: 12 with two decimals parses as
     * 12.00, an empty field as 0.00, and 3.5 with three decimals as 3.500.
     */
    public BigDecimal convertToBigDecimal() {
        StringBuffer buffer = new StringBuffer();
        String s = convertToString();

        if (s.length() <= 0) {
            buffer.append(InputEvent.ZERO.getName());
        } else {
            buffer.append(s);
        }

        if (isDot == false) {
            buffer.append(InputEvent.DOT.getName());
        }

        if (afterDotEventList.size() < maxAfterDot) {
            for (int i = afterDotEventList.size(); i < maxAfterDot; i++) {
                buffer.append(InputEvent.ZERO.getName());
            }
        }
        return new BigDecimal(buffer.toString());
    }

    /**
     * Returns an empty string whenever there are no integer digits. A point always comes with a
     * leading digit, so a typed fraction is never hidden this way.
     */
    public String convertToString() {
        StringBuffer result = new StringBuffer();

        if (beforeDotEventList.size() == 0) {
            return "";
        }

        for (InputEvent event : beforeDotEventList) {
            result.append(event.getName());
        }

        if (isDot) {
            result.append(".");
        }

        for (InputEvent event : afterDotEventList) {
            result.append(event.getName());
        }

        return result.toString();
    }

    /**
     * Counts the digits plus one for the point; SumFormatter subtracts this from its line budget.
     */
    public int getSize() {
        int result = 0;
        result += beforeDotEventList.size() + afterDotEventList.size();
        if (isDot) {
            result += 1;
        }
        return result;
    }

    public boolean isEmpty() {
        return convertToString().length() == 0;
    }

}
