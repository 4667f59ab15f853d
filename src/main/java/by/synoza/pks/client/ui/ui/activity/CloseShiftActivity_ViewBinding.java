/*
 * Binds CloseShiftActivity's views by first running the base binding for progressFrame, then
 * binding the same R.id.progressFrame view to progressBar. unbind clears the subclass field before
 * the base one, and a second call throws because target is already null.
 */
package by.synoza.pks.client.ui.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class CloseShiftActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloseShiftActivity target;

  @UiThread
  public CloseShiftActivity_ViewBinding(CloseShiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseShiftActivity_ViewBinding(CloseShiftActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressFrame, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CloseShiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    super.unbind();
  }
}
