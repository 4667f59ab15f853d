/*
 * EditText that drops its focus when the back key reaches it before the input method, while still
 * passing the key on so the default handling runs.
 */
package by.synoza.pks.client.ui.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {


    public MyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus(); // Clean focus from current View
        }

        // The key is left unconsumed unless the superclass consumes it, so the input method still
        // receives it.
        return super.onKeyPreIme(keyCode, event);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
