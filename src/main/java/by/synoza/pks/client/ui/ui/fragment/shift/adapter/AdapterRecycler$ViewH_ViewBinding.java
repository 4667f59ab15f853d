/*
 * Wires each view field of an AdapterRecycler.ViewH holder to the matching view in an inflated row
 * layout, and later clears those fields again. The constructor looks up every id below the source
 * view and assigns the result straight into the holder's package-visible field. unbind nulls the
 * same fields and drops the holder reference. One instance serves one holder, and unbind may run
 * only once: a second call fails.
 */
package by.synoza.pks.client.ui.ui.fragment.shift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

/**
 * Unbinder tied to a single holder. target is non-null from construction until unbind runs.
 */
public class AdapterRecycler$ViewH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null value is also the marker that the
   * bindings are already cleared.
   */
  private AdapterRecycler.ViewH target;

  /**
   * Must run on the UI thread because it touches views. source is the row root, and each lookup
   * searches below it by id. The quoted text is the field description the library puts in its
   * error when the id is absent or the view has another type.
   */
  @UiThread
  public AdapterRecycler$ViewH_ViewBinding(AdapterRecycler.ViewH target, View source) {
    this.target = target;

    // Every lookup is required. A layout missing any of these ids stops the constructor with an
    // IllegalStateException, and the fields after that one stay unset.
    target.cashTotal = Utils.findRequiredViewAsType(source, R.id.cash_total, "field 'cashTotal'", TextView.class);
    target.depositTotal = Utils.findRequiredViewAsType(source, R.id.deposit_total, "field 'depositTotal'", TextView.class);
    target.nonCashTotal = Utils.findRequiredViewAsType(source, R.id.non_cash_total, "field 'nonCashTotal'", TextView.class);
    target.withdrawalsTotal = Utils.findRequiredViewAsType(source, R.id.withdrawals_total, "field 'withdrawalsTotal'", TextView.class);
    target.moneyBackTotal = Utils.findRequiredViewAsType(source, R.id.money_back_total, "field 'moneyBackTotal'", TextView.class);
    target.rollbackTotal = Utils.findRequiredViewAsType(source, R.id.rollback_total, "field 'rollbackTotal'", TextView.class);
    target.totalSumWithdrawals = Utils.findRequiredViewAsType(source, R.id.total_sum_withdrawals, "field 'totalSumWithdrawals'", TextView.class);
    target.totalSumCash = Utils.findRequiredViewAsType(source, R.id.total_sum_cash, "field 'totalSumCash'", TextView.class);
    target.returnSum = Utils.findRequiredViewAsType(source, R.id.return_sum, "field 'returnSum'", TextView.class);
    target.rollbackSum = Utils.findRequiredViewAsType(source, R.id.rollback_sum, "field 'rollbackSum'", TextView.class);
    target.of_them = Utils.findRequiredViewAsType(source, R.id.of_them, "field 'of_them'", TextView.class);
    target.of_them_money_back = Utils.findRequiredViewAsType(source, R.id.of_them_money_back, "field 'of_them_money_back'", TextView.class);
    target.of_them_rollback = Utils.findRequiredViewAsType(source, R.id.of_them_rollback, "field 'of_them_rollback'", TextView.class);
    target.card_sale_text = Utils.findRequiredViewAsType(source, R.id.card_sale_text, "field 'card_sale_text'", TextView.class);
    target.other_sale_text = Utils.findRequiredViewAsType(source, R.id.other_sale_text, "field 'other_sale_text'", TextView.class);
    target.count_cash_moneyBack = Utils.findRequiredViewAsType(source, R.id.count_cash_moneyBack, "field 'count_cash_moneyBack'", TextView.class);
    target.countCashlessMoneyBack = Utils.findRequiredViewAsType(source, R.id.countCashlessMoneyBack, "field 'countCashlessMoneyBack'", TextView.class);
    target.sum_money_back_cash = Utils.findRequiredViewAsType(source, R.id.sum_money_back_cash, "field 'sum_money_back_cash'", TextView.class);
    target.cashless_money_back_sum = Utils.findRequiredViewAsType(source, R.id.cashless_money_back_sum, "field 'cashless_money_back_sum'", TextView.class);
    target.cashless_text_moneyback = Utils.findRequiredViewAsType(source, R.id.cashless_text_moneyback, "field 'cashless_text_moneyback'", TextView.class);
    target.cash_text_moneyback = Utils.findRequiredViewAsType(source, R.id.cash_text_moneyback, "field 'cash_text_moneyback'", TextView.class);
    target.count_cash_rollback = Utils.findRequiredViewAsType(source, R.id.count_cash_rollback, "field 'count_cash_rollback'", TextView.class);
    target.countCashlessRollback = Utils.findRequiredViewAsType(source, R.id.countCashlessRollback, "field 'countCashlessRollback'", TextView.class);
    target.sum_rollback_cash = Utils.findRequiredViewAsType(source, R.id.sum_rollback_cash, "field 'sum_rollback_cash'", TextView.class);
    target.cashless_rollback_sum = Utils.findRequiredViewAsType(source, R.id.cashless_rollback_sum, "field 'cashless_rollback_sum'", TextView.class);
    target.cashless_text_rollback = Utils.findRequiredViewAsType(source, R.id.cashless_text_rollback, "field 'cashless_text_rollback'", TextView.class);
    target.cash_text_rollback = Utils.findRequiredViewAsType(source, R.id.cash_text_rollback, "field 'cash_text_rollback'", TextView.class);
    target.other_rollback_text = Utils.findRequiredViewAsType(source, R.id.other_rollback_text, "field 'other_rollback_text'", TextView.class);
    target.countOtherRollback = Utils.findRequiredViewAsType(source, R.id.countOtherRollback, "field 'countOtherRollback'", TextView.class);
    target.other_rollback_sum = Utils.findRequiredViewAsType(source, R.id.other_rollback_sum, "field 'other_rollback_sum'", TextView.class);
    target.cardValueSale = Utils.findRequiredViewAsType(source, R.id.card_value_sale, "field 'cardValueSale'", TextView.class);
    target.otherValueCard = Utils.findRequiredViewAsType(source, R.id.other_value_card, "field 'otherValueCard'", TextView.class);
    target.discountCount = Utils.findRequiredViewAsType(source, R.id.discount_count, "field 'discountCount'", TextView.class);
    target.discountTotal = Utils.findRequiredViewAsType(source, R.id.discount_total, "field 'discountTotal'", TextView.class);
    target.textViewDiscount = Utils.findRequiredViewAsType(source, R.id.textViewDiscount, "field 'textViewDiscount'", TextView.class);
    // Only these two fields are ImageView and all others are TextView. The class argument must
    // match the view's real type in the layout, or the lookup fails.
    target.imageViewDiscount = Utils.findRequiredViewAsType(source, R.id.imageViewDiscount, "field 'imageViewDiscount'", ImageView.class);
    target.imageViewCount = Utils.findRequiredViewAsType(source, R.id.imageViewCount, "field 'imageViewCount'", ImageView.class);
  }

  /**
   * CallSuper makes any overriding subclass call this. The steps are one-shot: target is read into
   * a local, the field is nulled, and then the holder's views are released through the local.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterRecycler.ViewH target = this.target;
    // A second call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before resetting the holder marks the binding as cleared. A repeat call
    // then fails at once and does not touch the holder again.
    this.target = null;

    // Nulling the views lets a detached holder drop its references to the row layout. This list
    // mirrors the constructor's, so a field added there must also be added here.
    target.cashTotal = null;
    target.depositTotal = null;
    target.nonCashTotal = null;
    target.withdrawalsTotal = null;
    target.moneyBackTotal = null;
    target.rollbackTotal = null;
    target.totalSumWithdrawals = null;
    target.totalSumCash = null;
    target.returnSum = null;
    target.rollbackSum = null;
    target.of_them = null;
    target.of_them_money_back = null;
    target.of_them_rollback = null;
    target.card_sale_text = null;
    target.other_sale_text = null;
    target.count_cash_moneyBack = null;
    target.countCashlessMoneyBack = null;
    target.sum_money_back_cash = null;
    target.cashless_money_back_sum = null;
    target.cashless_text_moneyback = null;
    target.cash_text_moneyback = null;
    target.count_cash_rollback = null;
    target.countCashlessRollback = null;
    target.sum_rollback_cash = null;
    target.cashless_rollback_sum = null;
    target.cashless_text_rollback = null;
    target.cash_text_rollback = null;
    target.other_rollback_text = null;
    target.countOtherRollback = null;
    target.other_rollback_sum = null;
    target.cardValueSale = null;
    target.otherValueCard = null;
    target.discountCount = null;
    target.discountTotal = null;
    target.textViewDiscount = null;
    target.imageViewDiscount = null;
    target.imageViewCount = null;
  }
}
