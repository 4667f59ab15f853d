/*
 * Connects the close-shift fragment to its layout. The constructor finds each required view in
 * source, stores it in the fragment's fields, and attaches click listeners that call closeShift
 * and backBtn. unbind reverses this by clearing the fields and removing both listeners, and it may
 * be called only once per binding.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class CloseShiftFragment_ViewBinding implements Unbinder {
  private CloseShiftFragment target;

  /**
   * Kept only so unbind can remove the close button's listener.
   */
  private View view2131361927;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131361889;

  @UiThread
  public CloseShiftFragment_ViewBinding(final CloseShiftFragment target, View source) {
    this.target = target;

    View view;
    target.totalSumText = Utils.findRequiredViewAsType(source, R.id.textTotalSumma, "field 'totalSumText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.totalCountText = Utils.findRequiredViewAsType(source, R.id.textTotalCount, "field 'totalCountText'", TextView.class);
    // The close button is found once and serves both as a typed field and as the click source; a
    // missing view makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.button_close_shift, "field 'buttonCloseShift' and method 'closeShift'");
    target.buttonCloseShift = Utils.castView(view, R.id.button_close_shift, "field 'buttonCloseShift'", Button.class);
    view2131361927 = view;
    // The debouncing listener drops a click that follows the previous one too closely, in addition
    // to the fragment's own double-click guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeShift();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
    target.incomeBalance = Utils.findRequiredViewAsType(source, R.id.incomeBalance, "field 'incomeBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseShiftFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSumText = null;
    target.recyclerView = null;
    target.totalCountText = null;
    target.buttonCloseShift = null;
    target.backBtn = null;
    target.incomeBalance = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
  }
}
