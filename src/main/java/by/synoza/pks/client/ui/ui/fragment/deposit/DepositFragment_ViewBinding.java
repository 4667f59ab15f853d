/*
 * Connects DepositFragment to its layout. The constructor looks up the three text views and
 * assigns them to the fragment's fields. It then attaches a debouncing click listener to each of
 * eight buttons, and each listener calls the matching fragment method. Every button view is kept
 * in a field so that unbind can detach its listener. The constructor must run on the UI thread
 * with the inflated layout, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package by.synoza.pks.client.ui.ui.fragment.deposit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class DepositFragment_ViewBinding implements Unbinder {
  private DepositFragment target;

  private View allViewButton;

  private View btnPercentView;

  private View btnPlusView;

  private View clearFullView;

  private View backView;

  private View btnLayoutView;

  private View moneyView;

  private View resetButtonView;

  @UiThread
  public DepositFragment_ViewBinding(final DepositFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not a TextView, so the layout must contain all three.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.totalSumText = Utils.findRequiredViewAsType(source, R.id.total_sum_text, "field 'totalSumText'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.operation_expand_text, "field 'sum'", TextView.class);
    View view;
    // Each button follows the same steps: require the view, keep it for unbind, and route clicks
    // through DebouncingOnClickListener, which drops repeated clicks that arrive in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.all, "method 'allView'");
    allViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_percent, "method 'btnPercent'");
    btnPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnPercent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "method 'btnPlus'");
    btnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_full, "method 'clearFull'");
    clearFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layout, "method 'btnL'");
    btnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnL();
      }
    });
    view = Utils.findRequiredView(source, R.id.money, "method 'money'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.money();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'resetButton'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositFragment target = this.target;
    // Nulling target first marks the binding as cleared, which is what makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's view fields so they no longer point at this layout.
    target.textView = null;
    target.totalSumText = null;
    target.sum = null;

    // Detaches each listener, since each one holds a reference to the fragment, then drops the
    // stored view.
    allViewButton.setOnClickListener(null);
    allViewButton = null;
    btnPercentView.setOnClickListener(null);
    btnPercentView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    clearFullView.setOnClickListener(null);
    clearFullView = null;
    backView.setOnClickListener(null);
    backView = null;
    btnLayoutView.setOnClickListener(null);
    btnLayoutView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
