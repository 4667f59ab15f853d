/*
 * Assigns SearchZReportFragment's five TextView fields and its currency RecyclerView from views
 * under a root, then nulls them in unbind. Each instance binds one fragment, and unbind may
 * succeed only once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchZReportFragment_ViewBinding implements Unbinder {
  private SearchZReportFragment target;

  @UiThread
  public SearchZReportFragment_ViewBinding(SearchZReportFragment target, View source) {
    this.target = target;

    // Throws when tv_open_shift is absent or is not a TextView; the message names the openDate
    // field.
    target.openDate = Utils.findRequiredViewAsType(source, R.id.tv_open_shift, "field 'openDate'", TextView.class);
    target.firstSaleDoc = Utils.findRequiredViewAsType(source, R.id.first_payment_doc_number, "field 'firstSaleDoc'", TextView.class);
    target.lastSaleDoc = Utils.findRequiredViewAsType(source, R.id.last_payment_doc_number, "field 'lastSaleDoc'", TextView.class);
    target.amountCurrency = Utils.findRequiredViewAsType(source, R.id.currency_amount, "field 'amountCurrency'", TextView.class);
    target.totalAmountSale = Utils.findRequiredViewAsType(source, R.id.payment_documents_amount, "field 'totalAmountSale'", TextView.class);
    // The currency list must be a RecyclerView, or the lookup throws.
    target.currencyItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.currency_item_list, "field 'currencyItemRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchZReportFragment target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field releases the fragment's references to the views.
    target.openDate = null;
    target.firstSaleDoc = null;
    target.lastSaleDoc = null;
    target.amountCurrency = null;
    target.totalAmountSale = null;
    target.currencyItemRecyclerView = null;
  }
}
