/*
 * Binds RollbackDialogFragment's back and rollback_btn views to its back and rollbackBtn methods
 * through debouncing click listeners, and sets none of the fragment's fields. unbind detaches both
 * listeners and drops the stored views.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public final class RollbackDialogFragment_ViewBinding implements Unbinder {
    private RollbackDialogFragment target;

    private View viewBack;
    private View viewRollbackBtn;

    @UiThread
    public RollbackDialogFragment_ViewBinding(final RollbackDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, so the layout must contain both back and
        // rollback_btn.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rollback_btn, "method 'rollbackBtn'");
        viewRollbackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rollbackBtn();
            }
        });
    }

    @Override
    public void unbind() {
        RollbackDialogFragment target = this.target;
        // A second unbind throws, since the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRollbackBtn.setOnClickListener(null);
        viewRollbackBtn = null;
    }
}
