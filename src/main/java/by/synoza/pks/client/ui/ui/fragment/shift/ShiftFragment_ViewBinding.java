/*
 * Binds ShiftFragment's views from a given root view. The constructor looks up the button, message
 * text and progress bar by id, stores them in the fragment's fields, and wires the button's clicks
 * to openShiftButton through a debouncing listener. unbind reverses all of this. A required view
 * missing from the layout makes the constructor throw, and unbind may succeed only once per
 * binding.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class ShiftFragment_ViewBinding implements Unbinder {
    private ShiftFragment target;

    private View shiftButtonView;

    @UiThread
    public ShiftFragment_ViewBinding(final ShiftFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method so that a missing view can be
        // reported in the thrown error.
        view = Utils.findRequiredView(source, R.id.shift_button, "field 'openShiftButton' and method 'openShiftButton'");
        target.openShiftButton = Utils.castView(view, R.id.shift_button, "field 'openShiftButton'", Button.class);
        // The button view is kept separately so unbind can remove its listener after the
        // fragment's field has been cleared.
        shiftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShiftButton();
            }
        });
        target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShiftFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openShiftButton = null;
        target.textMessage = null;
        target.progressBar = null;

        shiftButtonView.setOnClickListener(null);
        shiftButtonView = null;
    }
}
