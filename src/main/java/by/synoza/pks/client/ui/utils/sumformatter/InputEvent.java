package by.synoza.pks.client.ui.utils.sumformatter;

/**
 * A key of the calculator keypads: digits 0-9 (their code is the digit), the dot, "*" (quantity),
 * "%" (discount), "+", clear and correction (delete the last sign).
 */
public enum InputEvent {
    /**
     * Codes 0-9 must equal their digits, because isNumber checks only the code range. Keep the
     * other keys at 10 and above.
     */
    ZERO(0, "0"),
    ONE(1, "1"),
    TWO(2, "2"),
    THREE(3, "3"),
    FOUR(4, "4"),
    FIVE(5, "5"),
    SIX(6, "6"),
    SEVEN(7, "7"),
    EIGHT(8, "8"),
    NINE(9, "9"),
    DOT(10, "."),
    STAR(11, "*"),
    PERCENT(12, "%"),
    PLUS(13, "+"),
    CLEAR(14, "C"),
    CORRECTION(15, "<");

    private final int code;
    private final String name;

    InputEvent(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public char getCharCode() {
        // Every name is one character, so the first char is the key's whole sign.
        return name.charAt(0);
    }

    public static boolean isNumber(InputEvent event) {
        return event.code >= 0 && event.code < 10;
    }
}
