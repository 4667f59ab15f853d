/*
 * Binds the money-back screen's views to the fields of a MoneyBackFragment and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up each required view in the
 * given source view, casts it to the field's type and stores it on the target. The two clickable
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * unbind may run only once, because a second call finds the target already cleared and throws.
 */
package by.synoza.pks.client.ui.ui.fragment.moneyback;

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

public class MoneyBackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, and that null also marks the bindings
   * as cleared.
   */
  private MoneyBackFragment target;

  /**
   * Click source for the back handler, held only so unbind can remove its listener.
   */
  private View view7f0a0061;

  /**
   * Click source for the catalog button, held only so unbind can remove its listener.
   */
  private View view7f0a0086;

  @UiThread
  public MoneyBackFragment_ViewBinding(final MoneyBackFragment target, View source) {
    this.target = target;

    View view;
    target.sumText = Utils.findRequiredViewAsType(source, R.id.sum_text, "field 'sumText'", TextView.class);
    target.relativeSpinner = Utils.findRequiredViewAsType(source, R.id.relative_spinner, "field 'relativeSpinner'", RelativeLayout.class);
    target.totalSumText = Utils.findRequiredViewAsType(source, R.id.totalSumText, "field 'totalSumText'", TextView.class);
    target.operationExpandText = Utils.findRequiredViewAsType(source, R.id.operation_expand_text, "field 'operationExpandText'", TextView.class);
    target.totalCountText = Utils.findRequiredViewAsType(source, R.id.totalCountText, "field 'totalCountText'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.nameButtonCatalog = Utils.findRequiredViewAsType(source, R.id.name_button_catalog, "field 'nameButtonCatalog'", TextView.class);
    // Looked up as a plain View first because the same view serves both as a field, cast to
    // ConstraintLayout, and as the click source whose listener calls target.buttonCatalog().
    view = Utils.findRequiredView(source, R.id.button_catalog, "field 'buttonCatalog' and method 'buttonCatalog'");
    target.buttonCatalog = Utils.castView(view, R.id.button_catalog, "field 'buttonCatalog'", ConstraintLayout.class);
    view7f0a0086 = view;
    // DebouncingOnClickListener filters repeated taps in quick succession before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCatalog();
      }
    });
    target.iconCatalog = Utils.findRequiredViewAsType(source, R.id.icon_catalog, "field 'iconCatalog'", ImageView.class);
    target.nameSelectCatalog = Utils.findRequiredViewAsType(source, R.id.name_select_catalog, "field 'nameSelectCatalog'", TextView.class);
    target.iconCatalogNoSelect = Utils.findRequiredViewAsType(source, R.id.icon_catalog_no_select, "field 'iconCatalogNoSelect'", ImageView.class);
    // The back view gets no field on the fragment; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0061 = view;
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
    MoneyBackFragment target = this.target;
    // The target is nulled on the next line, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumText = null;
    target.relativeSpinner = null;
    target.totalSumText = null;
    target.operationExpandText = null;
    target.totalCountText = null;
    target.spinner = null;
    target.nameButtonCatalog = null;
    target.buttonCatalog = null;
    target.iconCatalog = null;
    target.nameSelectCatalog = null;
    target.iconCatalogNoSelect = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
  }
}
