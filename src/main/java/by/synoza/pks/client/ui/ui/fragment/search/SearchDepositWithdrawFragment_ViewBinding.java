/*
 * Connects the description and value text views of the search layout to the fragment's fields.
 * unbind() clears both fields and may be called only once.
 */
package by.synoza.pks.client.ui.ui.fragment.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SearchDepositWithdrawFragment_ViewBinding implements Unbinder {
  private SearchDepositWithdrawFragment target;

  @UiThread
  public SearchDepositWithdrawFragment_ViewBinding(SearchDepositWithdrawFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView.
    target.descriptionField = Utils.findRequiredViewAsType(source, R.id.description_field, "field 'descriptionField'", TextView.class);
    target.valueField = Utils.findRequiredViewAsType(source, R.id.value_field, "field 'valueField'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDepositWithdrawFragment target = this.target;
    // Clearing target first makes a repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionField = null;
    target.valueField = null;
  }
}
