/*
 * Binds PaymentCertificateFragment's views from source and sends clicks on the certificate field,
 * total button and back button to certificateEdit, totalBtn and back. The constructor sets the
 * fields and listeners, and unbind clears them. Views with listeners are also held here so their
 * listeners can be removed. A second unbind call throws.
 */
package by.synoza.pks.client.ui.ui.fragment.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.synoza.pks.client.ui.R;

public class PaymentCertificateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PaymentCertificateFragment target;

  private View viewCertificateText;

  private View viewTotalBtn;

  private View viewBack;

  @UiThread
  public PaymentCertificateFragment_ViewBinding(final PaymentCertificateFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is not in source, so the layout must contain all six views
    // bound here.
    view = Utils.findRequiredView(source, R.id.certificate_text, "field 'certificateText' and method 'certificateEdit'");
    target.certificateText = Utils.castView(view, R.id.certificate_text, "field 'certificateText'", TextView.class);
    viewCertificateText = view;
    // The debouncing listener lets only the first of several rapid clicks through to
    // certificateEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.certificateEdit();
      }
    });
    target.totalSum = Utils.findRequiredViewAsType(source, R.id.total_sum, "field 'totalSum'", TextView.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.currency3 = Utils.findRequiredViewAsType(source, R.id.currency3, "field 'currency3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total_btn, "field 'totalBtn' and method 'totalBtn'");
    target.totalBtn = Utils.castView(view, R.id.total_btn, "field 'totalBtn'", Button.class);
    viewTotalBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalBtn();
      }
    });
    // The back button is found only to attach its listener. It has no matching fragment field.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    viewBack = view;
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
    PaymentCertificateFragment target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateText = null;
    target.totalSum = null;
    target.totalCount = null;
    target.currency3 = null;
    target.totalBtn = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, once the view
    // fields are cleared.
    viewCertificateText.setOnClickListener(null);
    viewCertificateText = null;
    viewTotalBtn.setOnClickListener(null);
    viewTotalBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
