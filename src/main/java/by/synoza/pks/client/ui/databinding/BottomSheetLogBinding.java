/*
 * Holds final references to the six named views of the bottom_sheet_log layout: a close icon,
 * three buttons, a text view and a plain view. The static factories either inflate
 * R.layout.bottom_sheet_log or wrap a view that is already inflated. Overloads without a component
 * argument supply DataBindingUtil's default component and delegate to the ones that take it, and
 * those hand the actual work to ViewDataBinding.
 */
package by.synoza.pks.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import by.synoza.pks.client.ui.R;

public abstract class BottomSheetLogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final Button copyBankBtn;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final Button rollbackBtn;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final View view17;

  /**
   * The parameter order differs from the layout's id order, so the concrete subclass must pass
   * each view to its matching parameter.
   */
  protected BottomSheetLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeDialog, Button copyBankBtn, Button copyBtn, Button rollbackBtn,
      TextView textView57, View view17) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialog = closeDialog;
    this.copyBankBtn = copyBankBtn;
    this.copyBtn = copyBtn;
    this.rollbackBtn = rollbackBtn;
    this.textView57 = textView57;
    this.view17 = view17;
  }

  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetLogBinding>inflateInternal(inflater, R.layout.bottom_sheet_log, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<BottomSheetLogBinding>inflateInternal(inflater, R.layout.bottom_sheet_log, null, false, component);
  }

  public static BottomSheetLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetLogBinding)bind(component, view, R.layout.bottom_sheet_log);
  }
}
