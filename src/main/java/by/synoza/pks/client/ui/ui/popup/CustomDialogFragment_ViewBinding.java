/*
 * Wires a CustomDialogFragment to its inflated layout: the constructor looks up the title, ok and
 * cancel TextViews and stores them in the fragment's fields. It then attaches click listeners that
 * call ok, canecl, back and allView on the fragment. Each clickable view is also kept in its own
 * field so that unbind can detach its listener later. unbind must run after the constructor and at
 * most once; it clears the fragment's view fields and every listener.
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

public class CustomDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    private CustomDialogFragment target;

    private View view7f0a028b;

    private View view7f0a008a;

    private View view7f0a0060;

    private View view7f0a0050;

    @UiThread
    public CustomDialogFragment_ViewBinding(final CustomDialogFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'title'", TextView.class);
        // findRequiredView throws IllegalStateException, quoting this description, if the layout
        // has no view with this id. The same view serves both as the ok field and as the click
        // target.
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
        view7f0a028b = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap reaches target.ok() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'canecl'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view7f0a008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.canecl();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f0a0060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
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
        // The fragment is copied to a local before the field is nulled, so its views can still be
        // cleared below while a second call would throw.
        CustomDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ok = null;
        target.cancel = null;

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
