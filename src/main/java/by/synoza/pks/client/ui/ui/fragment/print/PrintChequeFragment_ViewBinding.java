/*
 * Connects the print-cheque screen's layout to its fragment: it looks up the copy button, e-mail
 * field, send button and back button and stores them in the fragment's fields. It also wires their
 * clicks to the fragment's printBtn(), send() and back() methods. The constructor does all the
 * wiring, and unbind() undoes it exactly once, clearing the fragment's fields and detaching each
 * click listener so the views no longer hold references to the fragment.
 */
package by.synoza.pks.client.ui.ui.fragment.print;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PrintChequeFragment_ViewBinding implements Unbinder {
  private PrintChequeFragment target;

  /**
   * These views are kept here only so that unbind() can detach the click listeners that the
   * constructor attached.
   */
  private View copyButtonView;

  private View sendButtonView;

  private View backButtonView;

  @UiThread
  public PrintChequeFragment_ViewBinding(final PrintChequeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted text names the
    // member that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'printBtn' and method 'printBtn'");
    target.printBtn = Utils.castView(view, R.id.copy_btn, "field 'printBtn'", Button.class);
    copyButtonView = view;
    // A debouncing listener collapses rapid repeated taps, so printBtn() is not fired several
    // times in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printBtn();
      }
    });
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'emailField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'send'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The back button is only a click target; the fragment has no field for it, so just the view
    // is remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintChequeFragment target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printBtn = null;
    target.emailField = null;
    target.sendButton = null;

    // Listeners are removed so that the views stop holding references to the fragment through the
    // anonymous listener classes.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
