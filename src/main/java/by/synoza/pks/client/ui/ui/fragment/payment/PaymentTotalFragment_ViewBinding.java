/*
 * Connects PaymentTotalFragment's layout to its fields and click handlers. The constructor finds
 * six text views and two buttons by id and stores the text views in the fragment. Taps on the
 * buttons go through DebouncingOnClickListener to click and clickChange. unbind undoes all of
 * this: it clears the fragment's view fields, removes both listeners and drops the target, and it
 * may run only once.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PaymentTotalFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a second call.
     */
    private PaymentTotalFragment target;

    /**
     * Kept only so unbind can remove the listener from this button.
     */
    private View goToSaleButtonView;

    private View chequeButtonView;

    @UiThread
    public PaymentTotalFragment_ViewBinding(final PaymentTotalFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist and the view to be a TextView; otherwise it fails
        // with the quoted field name in the message.
        target.totalSumText = Utils.findRequiredViewAsType(source, R.id.total_sum_text, "field 'totalSumText'", TextView.class);
        target.totalCountText = Utils.findRequiredViewAsType(source, R.id.total_count_text, "field 'totalCountText'", TextView.class);
        target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_to_sale_btn, "method 'click'");
        goToSaleButtonView = view;
        // This debounce runs in addition to the fragment's own timestamp check inside click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click();
            }
        });
        view = Utils.findRequiredView(source, R.id.cheque_button, "method 'clickChange'");
        chequeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickChange();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentTotalFragment target = this.target;
        // A second unbind throws IllegalStateException because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalSumText = null;
        target.totalCountText = null;
        target.changeText = null;
        target.dateText = null;
        target.timeText = null;
        target.numberText = null;

        // Removing the listeners releases the anonymous listeners, which hold a reference to the
        // fragment.
        goToSaleButtonView.setOnClickListener(null);
        goToSaleButtonView = null;
        chequeButtonView.setOnClickListener(null);
        chequeButtonView = null;
    }
}
