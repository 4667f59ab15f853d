/*
 * Attaches click handlers for the dialog's three buttons without keeping any view fields: ok calls
 * okBtn, cancel calls cancelBtn and view_all calls all. unbind detaches all three listeners and
 * throws if it is called a second time.
 */
package by.synoza.pks.client.ui.ui.fragment.shift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class DialogIntroductionMoneyFragment_ViewBinding implements Unbinder {
  private DialogIntroductionMoneyFragment target;

  /**
   * Each stored view exists only so unbind can clear its listener.
   */
  private View view2131362444;

  private View view2131361933;

  private View view2131362900;

  @UiThread
  public DialogIntroductionMoneyFragment_ViewBinding(final DialogIntroductionMoneyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted method name when the layout lacks the id, so the
    // layout must contain all three buttons.
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'okBtn'");
    view2131362444 = view;
    // Debouncing drops a repeat tap that follows the previous one too closely, so a quick double
    // tap calls okBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelBtn'");
    view2131361933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_all, "method 'all'");
    view2131362900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled so that a second unbind is detected; it is not otherwise read here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners stops the buttons from calling the fragment after unbind.
    view2131362444.setOnClickListener(null);
    view2131362444 = null;
    view2131361933.setOnClickListener(null);
    view2131361933 = null;
    view2131362900.setOnClickListener(null);
    view2131362900 = null;
  }
}
