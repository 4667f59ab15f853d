/*
 * Binds a DialogPopupFragment's ok_btn view to its okBtn method through a debounced click
 * listener. The view is kept so that unbind can detach the listener, and unbind throws if called
 * twice.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public final class DialogPopupFragment_ViewBinding implements Unbinder {
    private DialogPopupFragment target;

    private View view7f0a028c;

    @UiThread
    public DialogPopupFragment_ViewBinding(final DialogPopupFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ok_btn, "method 'okBtn'");
        view7f0a028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // The constructor sets no fragment fields, so unbind only clears target and the single
        // listener.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0a028c.setOnClickListener(null);
        view7f0a028c = null;
    }
}
