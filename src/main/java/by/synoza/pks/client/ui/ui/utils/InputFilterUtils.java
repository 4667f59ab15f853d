package by.synoza.pks.client.ui.ui.utils;

import android.text.InputFilter;

import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;

public class InputFilterUtils {
    /**
     * Prefixes a zero when inserted text starts with a dot, e.g. ".5" becomes "0.5".
     */
    public static InputFilter getFirstDotFilter(){
        return (source, start, end, dest, dstart, dend) -> {
            // Checks both the start of the inserted text and the start of the field, so only a
            // dot typed at the beginning of the field gets a zero.
            if (start == 0 && end > 0 && dstart == 0 && source.charAt(0) == InputEvent.DOT.getName().charAt(0)) {
                return InputEvent.ZERO.getName() + String.valueOf(source);
            }

            return source;
        };
    }
}
