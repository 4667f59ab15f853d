/*
 * The constructor finds each required view in source, stores it in the matching field of the
 * fragment and hooks four buttons to its handlers. unbind undoes all of this, exactly once.
 * Between the two calls the fragment's view fields are non-null. The four button views are kept
 * here only so that their listeners can be removed later.
 */
package by.synoza.pks.client.ui.ui.fragment.cheque;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

/**
 * Butter Knife binding: finds the views, sets the fields and routes clicks to the fragment's
 * handlers.
 */
public class ProvisionalChequeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private ProvisionalChequeFragment target;

  /**
   * The button views are held so unbind can detach the listeners that capture target.
   */
  private View viewBackBtn;

  private View viewTotalBtn;

  private View viewDiscountBtn;

  private View viewResetBtn;

  @UiThread
  public ProvisionalChequeFragment_ViewBinding(final ProvisionalChequeFragment target, View source) {
    this.target = target;

    // Reused for each button while its listener is attached.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal_text, "field 'subtotal'", TextView.class);
    target.totalDiscount = Utils.findRequiredViewAsType(source, R.id.total_discount_text, "field 'totalDiscount'", TextView.class);
    target.chequeDiscount = Utils.findRequiredViewAsType(source, R.id.cheque_discount_text, "field 'chequeDiscount'", TextView.class);
    target.tax_rate_10 = Utils.findRequiredViewAsType(source, R.id.tax_rate_10, "field 'tax_rate_10'", TextView.class);
    target.title_taxrate_10 = Utils.findRequiredViewAsType(source, R.id.title_taxrate_10, "field 'title_taxrate_10'", TextView.class);
    target.tax_rate_20 = Utils.findRequiredViewAsType(source, R.id.tax_rate_20, "field 'tax_rate_20'", TextView.class);
    target.title_taxrate_20 = Utils.findRequiredViewAsType(source, R.id.title_taxrate_20, "field 'title_taxrate_20'", TextView.class);
    target.tax_rate_25 = Utils.findRequiredViewAsType(source, R.id.tax_rate_25, "field 'tax_rate_25'", TextView.class);
    target.title_taxrate_25 = Utils.findRequiredViewAsType(source, R.id.title_taxrate_25, "field 'title_taxrate_25'", TextView.class);
    target.chequeDiscountValue = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'chequeDiscountValue'", TextView.class);
    target.totalSum = Utils.findRequiredViewAsType(source, R.id.total_sum_text, "field 'totalSum'", TextView.class);
    target.totalButtonTitle = Utils.findRequiredViewAsType(source, R.id.total_btn_title, "field 'totalButtonTitle'", TextView.class);
    // This id comes from another package's R class, unlike the others, so the layout must contain
    // a view with that id.
    target.title = Utils.findRequiredViewAsType(source, com.pax.so.R.id.title, "field 'title'", TextView.class);
    target.totalCountText = Utils.findRequiredViewAsType(source, R.id.total_count_text, "field 'totalCountText'", TextView.class);
    // Bound as a plain View, with no type check.
    target.view10 = Utils.findRequiredView(source, R.id.view10, "field 'view10'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    viewBackBtn = view;
    // Debouncing listeners ignore a click that arrives while another debounced click is still
    // pending, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.total_btn, "method 'totalButton'");
    viewTotalBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_btn, "method 'discountBtn'");
    viewDiscountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'resetButton'");
    viewResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetButton();
      }
    });
  }

  /**
   * A second call throws; subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProvisionalChequeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views once its view hierarchy is gone.
    target.recyclerView = null;
    target.subtotal = null;
    target.totalDiscount = null;
    target.chequeDiscount = null;
    target.tax_rate_10 = null;
    target.title_taxrate_10 = null;
    target.tax_rate_20 = null;
    target.title_taxrate_20 = null;
    target.tax_rate_25 = null;
    target.title_taxrate_25 = null;
    target.chequeDiscountValue = null;
    target.totalSum = null;
    target.totalButtonTitle = null;
    target.title = null;
    target.totalCountText = null;
    target.view10 = null;

    // Removing the listeners drops their captured references to the fragment before the button
    // fields are cleared.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewTotalBtn.setOnClickListener(null);
    viewTotalBtn = null;
    viewDiscountBtn.setOnClickListener(null);
    viewDiscountBtn = null;
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
  }
}
