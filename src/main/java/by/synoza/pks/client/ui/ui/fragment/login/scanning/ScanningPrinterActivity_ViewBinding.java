/*
 * Binds the back control of a ScanningPrinterActivity. The constructor finds the required view
 * under the source root and sends its debounced clicks to the activity's back$app_release method.
 * unbind removes that listener before the base class clears its own bindings.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.ui.activity.BaseActivity_ViewBinding;

public class ScanningPrinterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanningPrinterActivity target;

  private View viewBack;

  @UiThread
  public ScanningPrinterActivity_ViewBinding(ScanningPrinterActivity target) {
    // The single-argument form searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ScanningPrinterActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }

  @UiThread
  public ScanningPrinterActivity_ViewBinding(final ScanningPrinterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131361889, "method 'back$app_release'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back$app_release();
      }
    });
  }
}
