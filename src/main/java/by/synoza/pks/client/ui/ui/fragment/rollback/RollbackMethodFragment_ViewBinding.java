/*
 * Attaches debouncing click listeners that route the back, cash_btn and cashless_btn views to
 * RollbackMethodFragment's back, cashBtn and cashlessBtn. The fragment has no bound fields, so
 * only the three views are stored. unbind removes the listeners and forgets the views and the
 * fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class RollbackMethodFragment_ViewBinding implements Unbinder {
    private RollbackMethodFragment target;

    private View viewBack;
    private View viewCashBtn;
    private View viewCashlessBtn;

    @UiThread
    public RollbackMethodFragment_ViewBinding(final RollbackMethodFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call throws if its id is absent from source, with the description
        // naming the method the view was meant for.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_btn, "method 'cashBtn'");
        viewCashBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cashBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.cashless_btn, "method 'cashlessBtn'");
        viewCashlessBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cashlessBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RollbackMethodFragment target = this.target;
        // target is cleared before the listeners are removed, so a repeated unbind stops here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops the anonymous classes that capture the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCashBtn.setOnClickListener(null);
        viewCashBtn = null;
        viewCashlessBtn.setOnClickListener(null);
        viewCashlessBtn = null;
    }
}
