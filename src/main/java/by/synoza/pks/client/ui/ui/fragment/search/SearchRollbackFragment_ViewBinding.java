/*
 * Assigns SearchRollbackFragment's two TextView fields from views under a root view and nulls them
 * on unbind. Each instance binds one fragment, and unbind may succeed only once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchRollbackFragment_ViewBinding implements Unbinder {
  private SearchRollbackFragment target;

  @UiThread
  public SearchRollbackFragment_ViewBinding(SearchRollbackFragment target, View source) {
    this.target = target;

    // Throws if sum_check is missing or is not a TextView, and the message names the field.
    target.sumCheck = Utils.findRequiredViewAsType(source, R.id.sum_check, "field 'sumCheck'", TextView.class);
    target.shiftOpen = Utils.findRequiredViewAsType(source, R.id.shift_open, "field 'shiftOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRollbackFragment target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment stops referencing the views once unbound.
    target.sumCheck = null;
    target.shiftOpen = null;
  }
}
