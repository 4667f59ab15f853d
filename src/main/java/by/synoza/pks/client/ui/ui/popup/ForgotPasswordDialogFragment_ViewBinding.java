/*
 * Connects a ForgotPasswordDialogFragment to its layout by attaching debounced click listeners
 * that call back, cancel, ok and allView; no view is stored in the fragment. The four views are
 * kept only so that unbind can detach their listeners. unbind throws if the bindings were already
 * cleared.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
    private ForgotPasswordDialogFragment target;

    private View view7f0a0060;

    private View view7f0a008a;

    private View view7f0a028b;

    private View view7f0a0050;

    @UiThread
    public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target, View source) {
        this.target = target;

        View view;
        // A layout without this view makes findRequiredView throw IllegalStateException with the
        // quoted description, so all four ids must exist in the layout.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f0a0060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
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
        view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
        view7f0a028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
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
        // Only target and the stored views need clearing here, because the constructor assigned
        // nothing to the fragment.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching each listener drops its captured reference to the fragment before the view
        // field itself is nulled.
        view7f0a0060.setOnClickListener(null);
        view7f0a0060 = null;
        view7f0a008a.setOnClickListener(null);
        view7f0a008a = null;
        view7f0a028b.setOnClickListener(null);
        view7f0a028b = null;
        view7f0a0050.setOnClickListener(null);
        view7f0a0050 = null;
    }
}
