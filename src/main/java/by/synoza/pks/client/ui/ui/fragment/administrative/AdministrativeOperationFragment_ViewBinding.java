/*
 * Binds the administrative operation fragment's views by id and attaches click handlers to six of
 * them; unbind undoes all of it. The constructor assigns each required view to a field of the
 * target. For each clickable view it also keeps the view in a private field so unbind can later
 * detach the listener. unbind can succeed only once: it drops the target reference, nulls every
 * bound field on the fragment and then removes the six listeners.
 */
package by.synoza.pks.client.ui.ui.fragment.administrative;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class AdministrativeOperationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private AdministrativeOperationFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the next five view fields follow
   * the same pattern.
   */
  private View shiftButtonView;

  private View depositBtnView;

  private View withdrawalBtnView;

  private View moneyBackBtnView;

  private View rollbackBtnView;

  private View titleView;

  @UiThread
  public AdministrativeOperationFragment_ViewBinding(final AdministrativeOperationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted
    // description names the field and method in that error.
    target.openShiftTitle = Utils.findRequiredViewAsType(source, R.id.open_shift_title, "field 'openShiftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shift_button, "field 'openShiftButton' and method 'openShiftButton'");
    target.openShiftButton = Utils.castView(view, R.id.shift_button, "field 'openShiftButton'", ConstraintLayout.class);
    shiftButtonView = view;
    // The debouncing listener collapses rapid repeated taps into one call of the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openShiftButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_btn, "field 'depositBtn' and method 'depositBtn'");
    target.depositBtn = Utils.castView(view, R.id.deposit_btn, "field 'depositBtn'", ConstraintLayout.class);
    depositBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.depositBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_btn, "field 'withdrawlBtn' and method 'withdrawalBtn'");
    target.withdrawlBtn = Utils.castView(view, R.id.withdrawal_btn, "field 'withdrawlBtn'", ConstraintLayout.class);
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdrawalBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_back_btn, "field 'moneyBackBtn' and method 'moneyBackBtn'");
    target.moneyBackBtn = Utils.castView(view, R.id.money_back_btn, "field 'moneyBackBtn'", ConstraintLayout.class);
    moneyBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moneyBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.rollback_btn, "field 'rollbackBtn' and method 'rollbackBtn'");
    target.rollbackBtn = Utils.castView(view, R.id.rollback_btn, "field 'rollbackBtn'", ConstraintLayout.class);
    rollbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rollbackBtn();
      }
    });
    // This id comes from a separate R class rather than the app's own, so the layout in use must
    // include that view.
    view = Utils.findRequiredView(source, com.pax.so.R.id.title, "field 'title' and method 'title'");
    target.title = Utils.castView(view, com.pax.so.R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    // Views with no click handler are only looked up and cast, so unbind only has to null their
    // fields.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdministrativeOperationFragment target = this.target;
    // A second unbind call fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer refers to the released views.
    target.openShiftTitle = null;
    target.openShiftButton = null;
    target.depositBtn = null;
    target.withdrawlBtn = null;
    target.moneyBackBtn = null;
    target.rollbackBtn = null;
    target.title = null;
    target.progressBar = null;
    target.menuIcon = null;
    target.textMessage = null;

    // Each listener is removed before its view reference is dropped, because the view itself may
    // outlive the binding and would otherwise still call into the target.
    shiftButtonView.setOnClickListener(null);
    shiftButtonView = null;
    depositBtnView.setOnClickListener(null);
    depositBtnView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
    moneyBackBtnView.setOnClickListener(null);
    moneyBackBtnView = null;
    rollbackBtnView.setOnClickListener(null);
    rollbackBtnView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
