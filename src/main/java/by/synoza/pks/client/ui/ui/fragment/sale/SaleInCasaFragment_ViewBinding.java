/*
 * Binds SaleInCasaFragment to its layout. The constructor stores the balance TextView in the
 * fragment and attaches debouncing click listeners for the back and click views. unbind clears the
 * field and both listeners exactly once.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SaleInCasaFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null means the bindings are cleared.
   */
  private SaleInCasaFragment target;

  private View backClickView;

  private View constraint1ClickView;

  @UiThread
  public SaleInCasaFragment_ViewBinding(final SaleInCasaFragment target, View source) {
    this.target = target;

    View view;
    // Throws when sum_in_cassa_byn is absent or is not a TextView.
    target.sumBYN = Utils.findRequiredViewAsType(source, R.id.sum_in_cassa_byn, "field 'sumBYN'", TextView.class);
    // The back view id comes from the R class of by.synoza.pks.bel.pos, not from this module's R.
    view = Utils.findRequiredView(source, by.synoza.pks.bel.pos.R.id.back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The click view is bound only to constraint1, so only its view is kept, for detaching later.
    view = Utils.findRequiredView(source, R.id.click, "method 'constraint1'");
    constraint1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.constraint1();
      }
    });
  }

  /**
   * The first call clears the bindings; any later call throws IllegalStateException because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaleInCasaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumBYN = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    constraint1ClickView.setOnClickListener(null);
    constraint1ClickView = null;
  }
}
