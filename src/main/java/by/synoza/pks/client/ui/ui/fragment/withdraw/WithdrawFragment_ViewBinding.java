/*
 * Connects the withdraw layout to WithdrawFragment. The constructor finds the three text fields
 * and stores them into the fragment. It then gives seven buttons click listeners that call
 * btnPercent, clearFull, back, resetButton, btnL, money and btnPlus. The digit and dot keys are
 * not bound here; the fragment sets those itself in setKeyBtnClickListeners. unbind undoes all of
 * this once.
 */
package by.synoza.pks.client.ui.ui.fragment.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
    private WithdrawFragment target;

    /**
     * Each button view is kept only so unbind can remove its listener and drop the reference.
     */
    private View btnPercentView;

    private View clearFullView;

    private View backView;

    private View resetButtonView;

    private View btnLView;

    private View moneyView;

    private View btnPlusView;

    @UiThread
    public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        target.totalSumText = Utils.findRequiredViewAsType(source, R.id.text_item_price, "field 'totalSumText'", TextView.class);
        target.sum = Utils.findRequiredViewAsType(source, R.id.operation_expand_text, "field 'sum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_percent, "method 'btnPercent'");
        btnPercentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnPercent();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_full, "method 'clearFull'");
        clearFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearFull();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'resetButton'");
        resetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_layout, "method 'btnL'");
        btnLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnL();
            }
        });
        view = Utils.findRequiredView(source, R.id.money, "method 'money'");
        moneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.money();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_plus, "method 'btnPlus'");
        btnPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnPlus();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.totalSumText = null;
        target.sum = null;

        // Removing the listeners stops later taps from calling a fragment whose fields are now
        // null.
        btnPercentView.setOnClickListener(null);
        btnPercentView = null;
        clearFullView.setOnClickListener(null);
        clearFullView = null;
        backView.setOnClickListener(null);
        backView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        btnLView.setOnClickListener(null);
        btnLView = null;
        moneyView.setOnClickListener(null);
        moneyView = null;
        btnPlusView.setOnClickListener(null);
        btnPlusView = null;
    }
}
