/*
 * Connects XReportFragment to its inflated layout for ButterKnife. The constructor finds each
 * required view in source, casts it into the matching fragment field, and attaches debounced click
 * listeners that call the fragment's printButton and back methods. unbind reverses this once: it
 * nulls the fields and detaches the listeners so the views no longer refer to the fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class XReportFragment_ViewBinding implements Unbinder {
  private XReportFragment target;

  private View printButtonView;

  private View backView;

  @UiThread
  public XReportFragment_ViewBinding(final XReportFragment fragment, View source) {
    target = fragment;

    View view;
    // findRequiredViewAsType fails with the given description when an id is missing or has another
    // view type, so a layout mismatch shows up at bind time.
    fragment.openDate = Utils.findRequiredViewAsType(source, R.id.x_open_date, "field 'openDate'", TextView.class);
    fragment.firstDocNumber = Utils.findRequiredViewAsType(source, R.id.first_payment_doc_number, "field 'firstDocNumber'", TextView.class);
    fragment.lastDocNumber = Utils.findRequiredViewAsType(source, R.id.last_payment_doc_number, "field 'lastDocNumber'", TextView.class);
    fragment.currencyAmount = Utils.findRequiredViewAsType(source, R.id.currency_amount, "field 'currencyAmount'", TextView.class);
    fragment.documentsAmount = Utils.findRequiredViewAsType(source, R.id.payment_documents_amount, "field 'documentsAmount'", TextView.class);
    fragment.saleBaseCurrency = Utils.findRequiredViewAsType(source, R.id.total_sale_base_currency, "field 'saleBaseCurrency'", TextView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumber'", TextView.class);
    fragment.factoryNumber = Utils.findRequiredViewAsType(source, R.id.factory_number, "field 'factoryNumber'", TextView.class);
    // The print button view is found once and used both for the fragment field and as the click
    // source kept in printButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'printButton' and method 'printButton'");
    fragment.printButton = Utils.castView(view, R.id.button, "field 'printButton'", ConstraintLayout.class);
    printButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, on top of the fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.printButton();
      }
    });
    fragment.cashInValue = Utils.findRequiredViewAsType(source, R.id.cashInValue, "field 'cashInValue'", TextView.class);
    fragment.cashInText = Utils.findRequiredViewAsType(source, R.id.cashInText, "field 'cashInText'", TextView.class);
    // The back view is wired only to a method, so no fragment field receives it; its id comes from
    // the R class of the by.synoza.pks.bel.pos package.
    view = Utils.findRequiredView(source, by.synoza.pks.bel.pos.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XReportFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openDate = null;
    target.firstDocNumber = null;
    target.lastDocNumber = null;
    target.currencyAmount = null;
    target.documentsAmount = null;
    target.saleBaseCurrency = null;
    target.recyclerView = null;
    target.registrationNumber = null;
    target.factoryNumber = null;
    target.printButton = null;
    target.cashInValue = null;
    target.cashInText = null;

    // Removing the listeners releases the anonymous classes that hold the fragment reference.
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
