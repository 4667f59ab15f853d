/*
 * Connects a PopupPermissionFragment to its inflated layout. The constructor looks up the title
 * and password views and wires click listeners for back, cancel, ok and allView to the fragment's
 * methods, keeping each clicked view so that unbind can detach its listener. unbind clears the
 * fragment's view fields and all four listeners and may be called only once.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PopupPermissionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PopupPermissionFragment target;

  private View back;

  private View cancel;

  private View ok;

  private View allView;

  @UiThread
  public PopupPermissionFragment_ViewBinding(final PopupPermissionFragment target, View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing id or a view of the wrong type fails here, and the
    // quoted description names the field in the error.
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    back = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Cancel is wired to the same back method as the back button.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'back'");
    cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    ok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.allView, "method 'allView'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupPermissionFragment target = this.target;
    // Guards against a second call, when the listeners and views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTitle = null;
    target.password = null;

    back.setOnClickListener(null);
    back = null;
    cancel.setOnClickListener(null);
    cancel = null;
    ok.setOnClickListener(null);
    ok = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
