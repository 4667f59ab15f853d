/*
 * Connects a DialogPaymentMethodConfirmFragment to its layout: the constructor fills typeTitle and
 * sets click listeners. ok calls ok, both cancel and back call cancel, and allView calls the empty
 * allView handler. The four clickable views are kept in fields only so that unbind can remove
 * their listeners; unbind then nulls typeTitle and may run only once.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class DialogPaymentMethodConfirmFragment_ViewBinding implements Unbinder {
    private DialogPaymentMethodConfirmFragment target;

    private View view7f0a028b;

    private View view7f0a008a;

    private View view7f0a0060;

    private View view7f0a0050;

    @UiThread
    public DialogPaymentMethodConfirmFragment_ViewBinding(final DialogPaymentMethodConfirmFragment target,
                                                          View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if type_title is missing or is not a TextView, so the
        // layout must provide it.
        target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
        view7f0a028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view7f0a008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The back view gets its own listener instance but calls the same cancel method as the
        // cancel view.
        view = Utils.findRequiredView(source, R.id.back, "method 'cancel'");
        view7f0a0060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.allView, "method 'allView'");
        view7f0a0050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws, so callers must unbind exactly once.
        DialogPaymentMethodConfirmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeTitle = null;

        // Each listener holds the fragment through the captured target, so detaching it releases
        // that reference from the view.
        view7f0a028b.setOnClickListener(null);
        view7f0a028b = null;
        view7f0a008a.setOnClickListener(null);
        view7f0a008a = null;
        view7f0a0060.setOnClickListener(null);
        view7f0a0060 = null;
        view7f0a0050.setOnClickListener(null);
        view7f0a0050 = null;
    }
}
