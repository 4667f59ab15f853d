/*
 * Connects ConfirmDialogFragment's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, assigns the three TextViews and the ok Button
 * into the fragment, and attaches debouncing listeners that call ok, backB, allView and back.
 * unbind reverses this exactly once, clearing both the fragment fields and the listeners.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  private View okView;
  private View backBView;
  private View allViewView;
  private View cancelView;

  @UiThread
  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    target.sumText = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sumText'", TextView.class);
    target.sumCashboxText = Utils.findRequiredViewAsType(source, R.id.sum_сashbox, "field 'sumCashboxText'", TextView.class);
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    // The ok view serves as both a field and a click target, so it is found once, cast to Button
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    // backB, all_view and cancel are not fragment fields. Only their references are kept here so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.backB, "method 'backB'");
    backBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backB();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_view, "method 'allView'");
    allViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allView();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'back'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumText = null;
    target.sumCashboxText = null;
    target.typeTitle = null;
    target.ok = null;

    // Each listener is detached before the reference is dropped, so the views no longer hold a
    // reference to the fragment.
    okView.setOnClickListener(null);
    okView = null;
    backBView.setOnClickListener(null);
    backBView = null;
    allViewView.setOnClickListener(null);
    allViewView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
