/*
 * Fills BaseActivity.progressFrame by looking up R.id.progressFrame in the given view tree, by
 * default the window's decor view, and clears it on unbind. The lookup fails if the view is
 * missing or is not a FrameLayout.
 */
package by.synoza.pks.client.ui.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.progressFrame = Utils.findRequiredViewAsType(source, R.id.progressFrame, "field 'progressFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressFrame = null;
  }
}
