/*
 * Butter Knife binding for MainActivity: after the base binding, it writes progressBar and
 * initView from the view tree and nulls them again on unbind.
 */
package by.synoza.pks.client.ui.ui.activity.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.activity.BaseActivity_ViewBinding;

/**
 * Binds progressBar and the start overlay initView, then lets the base binding bind progressFrame.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source view, the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // progressBar is looked up by R.id.progressFrame and must be a FrameLayout;
    // findRequiredViewAsType throws if the view is missing.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressFrame, "field 'progressBar'", FrameLayout.class);
    target.initView = Utils.findRequiredViewAsType(source, R.id.initView, "field 'initView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.initView = null;

    super.unbind();
  }
}
