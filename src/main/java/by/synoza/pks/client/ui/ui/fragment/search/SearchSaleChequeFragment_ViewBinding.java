/*
 * Assigns SearchSaleChequeFragment's ten view fields (the item RecyclerView, the total, and the
 * cash, cashless, discount and other rows with their TextViews) from views under a root, then
 * nulls them all in unbind. One instance serves one binding, and unbind may succeed once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchSaleChequeFragment_ViewBinding implements Unbinder {
  private SearchSaleChequeFragment target;

  @UiThread
  public SearchSaleChequeFragment_ViewBinding(SearchSaleChequeFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_sale_item, "field 'recyclerView'", RecyclerView.class);
    target.totalPay = Utils.findRequiredViewAsType(source, R.id.total_pay, "field 'totalPay'", TextView.class);
    // The row containers are bound as ConstraintLayout, so the layout must use that class for
    // these ids.
    target.cashLyt = Utils.findRequiredViewAsType(source, R.id.cash_lyt, "field 'cashLyt'", ConstraintLayout.class);
    target.cashlessLyt = Utils.findRequiredViewAsType(source, R.id.cashless_lyt, "field 'cashlessLyt'", ConstraintLayout.class);
    target.cashT = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cashT'", TextView.class);
    target.cashlessT = Utils.findRequiredViewAsType(source, R.id.cashless, "field 'cashlessT'", TextView.class);
    target.totalDiscountLyt = Utils.findRequiredViewAsType(source, R.id.total_discount_lyt, "field 'totalDiscountLyt'", ConstraintLayout.class);
    target.totalDiscount = Utils.findRequiredViewAsType(source, R.id.total_discount, "field 'totalDiscount'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", ConstraintLayout.class);
    // All ten lookups must succeed; the first one that fails aborts the constructor.
    target.otherSum = Utils.findRequiredViewAsType(source, R.id.other_sum, "field 'otherSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSaleChequeFragment target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no view
    // references.
    target.recyclerView = null;
    target.totalPay = null;
    target.cashLyt = null;
    target.cashlessLyt = null;
    target.cashT = null;
    target.cashlessT = null;
    target.totalDiscountLyt = null;
    target.totalDiscount = null;
    target.other = null;
    target.otherSum = null;
  }
}
