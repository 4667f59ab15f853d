/*
 * Connects a SaleFragment to its inflated layout. The constructor looks up each required view in
 * source, casts it to the declared type and stores it in the fragment's fields. It also attaches
 * debouncing click listeners that call the fragment's handler methods. unbind reverses all of this
 * once: it clears the fragment fields and detaches the listeners. It must run before the view
 * hierarchy is dropped, and it cannot be repeated.
 */
package by.synoza.pks.client.ui.ui.fragment.sale;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

import com.budiyev.android.codescanner.CodeScannerView;

public class SaleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private SaleFragment target;

  /**
   * Views that carry listeners are kept here, so unbind can detach them without searching the
   * hierarchy again.
   */
  private View scannerViewClickView;

  private View buttonCatalogClickView;

  private View constraintBackClickView;

  private View backBtnClickView;

  @UiThread
  public SaleFragment_ViewBinding(final SaleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // string only names the field in that error.
    target.sumText = Utils.findRequiredViewAsType(source, R.id.sum_text, "field 'sumText'", TextView.class);
    target.totalSumText = Utils.findRequiredViewAsType(source, R.id.total_sum_text, "field 'totalSumText'", TextView.class);
    target.operationExpandText = Utils.findRequiredViewAsType(source, R.id.operation_expand_text, "field 'operationExpandText'", TextView.class);
    target.totalCountText = Utils.findRequiredViewAsType(source, R.id.total_count_text, "field 'totalCountText'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.catalog_spinner, "field 'spinner'", Spinner.class);
    // This view is both a field and a click target. It is found once as a plain View, then cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.scanner_view, "field 'scannerView' and method 'scannerView'");
    target.scannerView = Utils.castView(view, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
    scannerViewClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scannerView();
      }
    });
    target.iconCatalog = Utils.findRequiredViewAsType(source, R.id.icon_catalog, "field 'iconCatalog'", ImageView.class);
    target.nameSelectCatalog = Utils.findRequiredViewAsType(source, R.id.name_select_catalog, "field 'nameSelectCatalog'", TextView.class);
    target.relativeSpinner = Utils.findRequiredViewAsType(source, R.id.relative_spinner, "field 'relativeSpinner'", RelativeLayout.class);
    target.iconCatalogNoSelect = Utils.findRequiredViewAsType(source, R.id.icon_catalog_no_select, "field 'iconCatalogNoSelect'", ImageView.class);
    target.nameButtonCatalog = Utils.findRequiredViewAsType(source, R.id.name_button_catalog, "field 'nameButtonCatalog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_catalog, "field 'buttonCatalog' and method 'buttonCatalog'");
    target.buttonCatalog = Utils.castView(view, R.id.button_catalog, "field 'buttonCatalog'", ConstraintLayout.class);
    buttonCatalogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCatalog();
      }
    });
    // Two handlers are bound to this view. On each click, constraintBackOne always runs before
    // constraintBack.
    view = Utils.findRequiredView(source, R.id.constraint_back, "field 'constraintBack', method 'constraintBackOne', and method 'constraintBack'");
    target.constraintBack = Utils.castView(view, R.id.constraint_back, "field 'constraintBack'", ConstraintLayout.class);
    constraintBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.constraintBackOne();
        target.constraintBack();
      }
    });
    // back_btn is bound only to a method and has no fragment field. Only its view is stored, for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backBtn'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  /**
   * Because target is nulled first, a second call finds null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumText = null;
    target.totalSumText = null;
    target.operationExpandText = null;
    target.totalCountText = null;
    target.spinner = null;
    target.scannerView = null;
    target.iconCatalog = null;
    target.nameSelectCatalog = null;
    target.relativeSpinner = null;
    target.iconCatalogNoSelect = null;
    target.nameButtonCatalog = null;
    target.buttonCatalog = null;
    target.constraintBack = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    scannerViewClickView.setOnClickListener(null);
    scannerViewClickView = null;
    buttonCatalogClickView.setOnClickListener(null);
    buttonCatalogClickView = null;
    constraintBackClickView.setOnClickListener(null);
    constraintBackClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
