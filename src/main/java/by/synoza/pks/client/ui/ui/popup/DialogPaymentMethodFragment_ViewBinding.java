/*
 * Connects a DialogPaymentMethodFragment to its layout: the two radio buttons and typeTitle are
 * looked up and stored in the fragment. Six views get click listeners that call clickRadioOne,
 * clickRadioOTwo, backGround, ok, cancel and allView. Each clickable view is kept in a field so
 * that unbind can later remove its listener, after it nulls the fragment's three view fields.
 * unbind may run only once.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class DialogPaymentMethodFragment_ViewBinding implements Unbinder {
    private DialogPaymentMethodFragment target;

    private View view7f0a02c7;

    private View view7f0a02c8;

    private View view7f0a0060;

    private View view7f0a028b;

    private View view7f0a008a;

    private View view7f0a0050;

    @UiThread
    public DialogPaymentMethodFragment_ViewBinding(final DialogPaymentMethodFragment target, View source) {
        this.target = target;

        View view;
        // radio_button_one is bound to radioButtonIntegral and radio_button_two to
        // radioButtonExternal, so the fragment's ok sends "1" when the first button is checked.
        view = Utils.findRequiredView(source, R.id.radio_button_one, "field 'radioButtonIntegral' and method 'clickRadioOne'");
        // castView throws IllegalStateException if the found view is not a RadioButton.
        target.radioButtonIntegral = Utils.castView(view, R.id.radio_button_one, "field 'radioButtonIntegral'", RadioButton.class);
        view7f0a02c7 = view;
        // Each view gets a separate DebouncingOnClickListener, which ignores clicks arriving
        // before it re-enables itself. This works on top of the fragment's own mLastClickTime
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRadioOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_button_two, "field 'radioButtonExternal' and method 'clickRadioOTwo'");
        target.radioButtonExternal = Utils.castView(view, R.id.radio_button_two, "field 'radioButtonExternal'", RadioButton.class);
        view7f0a02c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRadioOTwo();
            }
        });
        // typeTitle is only a field, so it gets no listener and has no stored view.
        target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
        // Bound to backGround rather than cancel, so a tap on the back view goes through the
        // fragment's double-click check.
        view = Utils.findRequiredView(source, R.id.back, "method 'backGround'");
        view7f0a0060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backGround();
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
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view7f0a008a = view;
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
        // Taking a local copy lets the field be nulled first, so a repeated call throws while this
        // call still clears the fragment's fields.
        DialogPaymentMethodFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButtonIntegral = null;
        target.radioButtonExternal = null;
        target.typeTitle = null;

        // Each stored view drops its listener, and with it the captured fragment, before the field
        // is cleared.
        view7f0a02c7.setOnClickListener(null);
        view7f0a02c7 = null;
        view7f0a02c8.setOnClickListener(null);
        view7f0a02c8 = null;
        view7f0a0060.setOnClickListener(null);
        view7f0a0060 = null;
        view7f0a028b.setOnClickListener(null);
        view7f0a028b = null;
        view7f0a008a.setOnClickListener(null);
        view7f0a008a = null;
        view7f0a0050.setOnClickListener(null);
        view7f0a0050 = null;
    }
}
