/*
 * Binds SendDocumentFragment to its layout. It fills the count, progress and button fields and
 * makes a click on the button call send. unbind clears these fields and the listener once.
 */
package by.synoza.pks.client.ui.ui.fragment.send;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class SendDocumentFragment_ViewBinding implements Unbinder {
  private SendDocumentFragment target;

  private View buttonClickView;

  @UiThread
  public SendDocumentFragment_ViewBinding(final SendDocumentFragment target, View source) {
    this.target = target;

    View view;
    target.countField = Utils.findRequiredViewAsType(source, R.id.count_field, "field 'countField'", TextView.class);
    // Progress is stored as a plain View with no cast, since the fragment only changes its
    // visibility.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    // The button serves as both a field and the send trigger, so one lookup feeds both and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'send'");
    target.button = view;
    buttonClickView = view;
    // Clicks on the button go through this debouncer first, then through the fragment's own
    // double-click check in send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDocumentFragment target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countField = null;
    target.progress = null;
    target.button = null;

    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
