/*
 * Connects ResetPinFragment to its inflated layout. The constructor looks up each view by id in
 * source and fills the fragment's two icon fields and two text fields. It gives the two eye icons
 * and the reset button debouncing click listeners that call the matching fragment method. The
 * three clicked views are kept so unbind can detach their listeners, and unbind also nulls the
 * fragment's fields.
 */
package by.synoza.pks.client.ui.ui.fragment.reset_pin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class ResetPinFragment_ViewBinding implements Unbinder {
    private ResetPinFragment target;

    private View viewVisiblePassword;
    private View viewVisiblePasswordRepeat;
    private View viewResetPin;

    @UiThread
    public ResetPinFragment_ViewBinding(final ResetPinFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the description text
        // names the field and method in the message.
        view = Utils.findRequiredView(source, R.id.image_visible_password, "field 'visiblePassword' and method 'setVisiblePassword'");
        target.visiblePassword = Utils.castView(view, R.id.image_visible_password, "field 'visiblePassword'", ImageView.class);
        viewVisiblePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setVisiblePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_visible_password_repeat, "field 'visiblePasswordRepeat' and method 'setVisiblePasswordRepeat'");
        target.visiblePasswordRepeat = Utils.castView(view, R.id.image_visible_password_repeat, "field 'visiblePasswordRepeat'", ImageView.class);
        viewVisiblePasswordRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setVisiblePasswordRepeat();
            }
        });
        // These two fields get no click handling, so their views are not kept for unbind.
        target.newPin = Utils.findRequiredViewAsType(source, R.id.newPin, "field 'newPin'", EditText.class);
        target.repeatPin = Utils.findRequiredViewAsType(source, R.id.repeat_pin, "field 'repeatPin'", EditText.class);
        view = Utils.findRequiredView(source, R.id.resetPin, "method 'resetPin'");
        viewResetPin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // running the clean-up again.
        ResetPinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visiblePassword = null;
        target.visiblePasswordRepeat = null;
        target.newPin = null;
        target.repeatPin = null;

        // Listeners are removed so the views no longer hold the anonymous classes, which capture
        // the fragment.
        viewVisiblePassword.setOnClickListener(null);
        viewVisiblePassword = null;
        viewVisiblePasswordRepeat.setOnClickListener(null);
        viewVisiblePasswordRepeat = null;
        viewResetPin.setOnClickListener(null);
        viewResetPin = null;
    }
}
