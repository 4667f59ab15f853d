/*
 * Binds CalculatorPopupFragment's text views and click handlers to a layout, and releases them
 * again. The constructor looks up each required TextView by id and wires back_background and
 * linearLayout to the fragment's handlers through debouncing listeners. unbind nulls the fields
 * and listeners, and may run only once.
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

public class CalculatorPopupFragment_ViewBinding implements Unbinder {
    private CalculatorPopupFragment target;

    private View backBackgroundView;
    private View linearLayoutView;

    @UiThread
    public CalculatorPopupFragment_ViewBinding(final CalculatorPopupFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is missing or has another view type.
        // The layout must therefore contain all five TextViews and both clickable views.
        target.sumText = Utils.findRequiredViewAsType(source, R.id.sum_text, "field 'sumText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.totalText = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'totalText'", TextView.class);
        target.viewType = Utils.findRequiredViewAsType(source, R.id.view_type, "field 'viewType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_background, "method 'backBackground'");
        backBackgroundView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap calls
        // backBackground only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backBackground();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearLayout, "method 'linearLayout'");
        linearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.linearLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalculatorPopupFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sumText = null;
        target.title = null;
        target.total = null;
        target.totalText = null;
        target.viewType = null;

        // Listeners are removed so the released views no longer call into the fragment.
        backBackgroundView.setOnClickListener(null);
        backBackgroundView = null;
        linearLayoutView.setOnClickListener(null);
        linearLayoutView = null;
    }
}
