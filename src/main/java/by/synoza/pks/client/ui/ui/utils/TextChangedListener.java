/*
 * Adapts Android's TextWatcher into one callback. beforeTextChanged saves the old text, the start
 * position and the replaced span; onTextChanged saves the new text and the inserted span;
 * afterTextChanged passes all five to OnTextChanged only when the text really changed.
 */
package by.synoza.pks.client.ui.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangedListener implements TextWatcher {
    
    private OnTextChanged onTextChanged;
    private String before, after, insert, replace;
    private int start;
    
    public TextChangedListener(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before = s.toString();
        this.start = start;
        // Example: replacing "3" in "123" with "45" gives start 2, replaced "3", inserted "45" and
        // after "1245".
        replace = s.subSequence(start, start + count).toString();
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        after = s.toString();
        insert = s.subSequence(start, start + count).toString();
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Skipping identical text stops a listener that sets the same text back from triggering
        // itself again.
        if (!before.equals(after)) {
            onTextChanged.onTextChanged(before, start, replace, insert, after);
        }
    }
    
    public interface OnTextChanged {
        void onTextChanged(String beforeText, int replacePosition, String replacedText, String insertText, String afterText);
    }

}
