/*
 * Connects PaymentCashFragment's fields and handlers to the views of an inflated layout, then
 * disconnects them. The constructor finds each required view by id in source and casts it into the
 * matching fragment field. It attaches listeners that send clicks to cashField, totalBtn and back,
 * and touches on the switch to switchStatus. Views that carry listeners are also held in this
 * object's own fields. That lets unbind remove those listeners after it nulls the fragment's view
 * fields. unbind may run only once per binding.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PaymentCashFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null in unbind, which is how a second unbind
   * call is detected.
   */
  private PaymentCashFragment target;

  /**
   * This and the next three view fields exist only so unbind can remove the listeners set on them.
   */
  private View viewCashField;

  private View viewBack;

  private View viewNoChangeBox;

  private View viewTotalBtn;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PaymentCashFragment_ViewBinding(final PaymentCashFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.cash_field, "field 'cashField' and method 'cashField'");
    target.cashField = Utils.castView(view, R.id.cash_field, "field 'cashField'", TextView.class);
    viewCashField = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a burst
    // reaches cashField once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashField();
      }
    });
    target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_change_box, "field 'noChangeBox' and method 'switchStatus'");
    target.noChangeBox = Utils.castView(view, R.id.no_change_box, "field 'noChangeBox'", Switch.class);
    viewNoChangeBox = view;
    // A touch listener is used instead of a click listener. The boolean from switchStatus decides
    // whether the touch is consumed, so the fragment can stop the Switch from handling it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // castParam casts the touched view to Switch. It fails with the given method and parameter
        // names if the view is not a Switch.
        return target.switchStatus(Utils.<Switch>castParam(p0, "onTouch", 0, "switchStatus", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_btn, "field 'totalBtn' and method 'totalBtn'");
    target.totalBtn = Utils.castView(view, R.id.total_btn, "field 'totalBtn'", Button.class);
    viewTotalBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalBtn();
      }
    });
    target.totalSum = Utils.findRequiredViewAsType(source, R.id.total_sum, "field 'totalSum'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    // viewState is bound as a plain View, so it needs no cast.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    target.textError = Utils.findRequiredViewAsType(source, by.synoza.pks.bel.pos.R.id.text_error, "field 'textError'", TextView.class);
    // The back button has no fragment field. Only its listener is kept, through viewBack.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    viewBack = view;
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
    PaymentCashFragment target = this.target;
    // A second call after the target is cleared fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashField = null;
    target.changeText = null;
    target.noChangeBox = null;
    target.totalBtn = null;
    target.totalSum = null;
    target.totalCount = null;
    target.currency = null;
    target.viewState = null;
    target.textError = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // fragment.
    viewCashField.setOnClickListener(null);
    viewCashField = null;
    viewNoChangeBox.setOnTouchListener(null);
    viewNoChangeBox = null;
    viewTotalBtn.setOnClickListener(null);
    viewTotalBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
