/*
 * Connects the errors-package ErrorDialogFragment to its inflated layout. The constructor finds
 * the message text and both buttons by id, stores them in the fragment's fields, and attaches
 * click listeners that call cancelBtn and okBtn. unbind clears the fields and detaches the
 * listeners exactly once.
 */
package by.synoza.pks.client.ui.ui.fragment.errors;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class ErrorDialogFragment_ViewBinding implements Unbinder {
    private ErrorDialogFragment target;

    /**
     * These are kept so unbind can detach the listeners independently of the fragment's button
     * fields.
     */
    private View cancelButtonView;
    private View okButtonView;

    @UiThread
    public ErrorDialogFragment_ViewBinding(final ErrorDialogFragment target, View source) {
        this.target = target;

        View view;
        // A layout missing message, cancel_button or ok_btn makes these lookups throw as soon as
        // the fragment binds.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelBtn' and method 'cancelBtn'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_button, "field 'cancelBtn'", Button.class);
        cancelButtonView = view;
        // The debouncing listener ignores rapid repeat taps, so okBtn or cancelBtn does not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtnText' and method 'okBtn'");
        target.okBtnText = Utils.castView(view, R.id.ok_btn, "field 'okBtnText'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorDialogFragment target = this.target;
        // Calling unbind again after the bindings are cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
        target.cancelBtn = null;
        target.okBtnText = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
