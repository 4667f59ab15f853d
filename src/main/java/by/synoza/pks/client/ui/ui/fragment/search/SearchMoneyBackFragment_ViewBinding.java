/*
 * Assigns SearchMoneyBackFragment's two TextView fields from views found under a given root, then
 * clears them in unbind. Each instance serves one binding, and unbind may succeed only once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchMoneyBackFragment_ViewBinding implements Unbinder {
  private SearchMoneyBackFragment target;

  @UiThread
  public SearchMoneyBackFragment_ViewBinding(SearchMoneyBackFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not a
    // TextView, naming the field in the message.
    target.sumCheck = Utils.findRequiredViewAsType(source, R.id.sum_check, "field 'sumCheck'", TextView.class);
    target.shiftOpen = Utils.findRequiredViewAsType(source, R.id.shift_open, "field 'shiftOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoneyBackFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the fragment from holding views after unbind.
    target.sumCheck = null;
    target.shiftOpen = null;
  }
}
