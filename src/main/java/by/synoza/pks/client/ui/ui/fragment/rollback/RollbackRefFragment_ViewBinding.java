/*
 * Fills RollbackRefFragment.rrn from the ref_field view and routes taps on back and btn_layout to
 * the fragment's back and btnLayout through debouncing listeners. The keypad keys are not bound
 * here. unbind clears rrn, removes both listeners and forgets the views.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class RollbackRefFragment_ViewBinding implements Unbinder {
    private RollbackRefFragment target;

    private View viewBack;
    private View viewBtnLayout;

    @UiThread
    public RollbackRefFragment_ViewBinding(final RollbackRefFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, and throws if ref_field is missing or is
        // not a TextView.
        target.rrn = Utils.findRequiredViewAsType(source, R.id.ref_field, "field 'rrn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_layout, "method 'btnLayout'");
        viewBtnLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RollbackRefFragment target = this.target;
        // With target already null, a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rrn = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBtnLayout.setOnClickListener(null);
        viewBtnLayout = null;
    }
}
