/*
 * Shows the PIN reset screen: two masked PIN fields, each with an eye icon that toggles whether
 * its text is visible, and a reset button that passes both entries to ResetPinPresenter. The
 * presenter drives the screen back through the ResetPinView methods here. These show or hide
 * progress, show a toast or an error dialog, or move on to the login screen. Views and clicks are
 * bound by ButterKnife and the presenter by Moxy, which is why those fields are not private.
 */
package by.synoza.pks.client.ui.ui.fragment.reset_pin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apollo.printer.PrinterApollo;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.app.ClientApplication;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.presenter.reset_pin.ResetPinPresenter;
import by.synoza.pks.client.ui.presentation.view.reset_pin.ResetPinView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.login.LoginFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.printer.IPrinter;

import moxy.presenter.InjectPresenter;

import org.jetbrains.annotations.NotNull;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.reset_pin_fragment)
public class ResetPinFragment extends BaseFragment implements ResetPinView {

    @InjectPresenter
    ResetPinPresenter mPresenter;

    @BindView(R.id.image_visible_password) ImageView visiblePassword;
    @BindView(R.id.image_visible_password_repeat) ImageView visiblePasswordRepeat;
    @BindView(R.id.newPin) EditText newPin;
    @BindView(R.id.repeat_pin) EditText repeatPin;
    /**
     * False means the new PIN field is masked, and each tap on its eye icon flips it.
     * checkPasswordRepeat plays the same role for the repeat field.
     */
    private boolean checkPassword = false;
    private boolean checkPasswordRepeat = false;

    public static ResetPinFragment newInstance() {

        Bundle args = new Bundle();

        ResetPinFragment fragment = new ResetPinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void backPress() {
        backPressLast();
    }

    @Override
    public void errorState(State state) {
        // Without an attached activity there is no fragment manager to show the dialog, so the
        // error is dropped.
        if (getActivity() != null) {
            // This local ErrorPresenter shadows the mPresenter field and only carries the state
            // and its message into the dialog.
            ErrorPresenter mPresenter = new ErrorPresenter(state,
                    ErrorMessageHelper.getMessageFromState(state));

            // NoOpErrorCallback ignores the dialog's back report, so nothing on this screen reacts
            // to it.
            ErrorDialogFragment dialogFragment = ErrorDialogFragment
                    .newInstance(mPresenter, NoOpErrorCallback.instance);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "ErrorDialogFragment");
        }
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }

    @Override
    public void login() {
        // The login screen receives the marker "RESET_PIN" and replaces this one through
        // replaceFragmentNoBack.
        ScreensController.replaceFragmentNoBack(this, LoginFragment.Companion.newInstance("RESET_PIN"));
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The software layer is set only when a printer type is known and it is not a
        // PrinterApollo. With no printer type, or an Apollo one, the view keeps its default layer
        // type.
        IPrinter printerType= ClientApplication.Companion.getApplication().getPrinterController().getPrinterType();
        if(printerType!=null&&!(printerType instanceof PrinterApollo))
            getMyView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @OnClick(R.id.resetPin)
    void resetPin(){
        // The press goes through only when ValidUtils.isDoubleClickButton accepts the last
        // recorded time. The new time is stored before the call, so the next press is checked
        // against this one.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // No check is made here: both texts go to the presenter as typed, empty ones included.
            mPresenter.resetPin(newPin.getText().toString(), repeatPin.getText().toString());
        }
    }

    @Override
    protected void setView() {
        super.setView();
    }

    @OnClick(R.id.image_visible_password)
    void setVisiblePassword(){
        // When masked, the field switches to the visible-password variation and the open-eye icon.
        // Otherwise it goes back to masked text and the crossed-eye icon, and the flag flips after
        // either branch.
        if(!checkPassword){
            newPin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            visiblePassword.setImageResource(R.drawable.baseline_visibility_white_24);
        } else{
            visiblePassword.setImageResource(R.drawable.baseline_visibility_off_white_24);
            newPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        checkPassword = !checkPassword;
    }

    @OnClick(R.id.image_visible_password_repeat)
    void setVisiblePasswordRepeat(){
        // Same toggle as setVisiblePassword, applied to the repeat field with its own flag.
        if(!checkPasswordRepeat){
            repeatPin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            visiblePasswordRepeat.setImageResource(R.drawable.baseline_visibility_white_24);
        } else{
            visiblePasswordRepeat.setImageResource(R.drawable.baseline_visibility_off_white_24);
            repeatPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        checkPasswordRepeat = !checkPasswordRepeat;
    }

    @Override
    public void showMessage(String text) {
        // A toast needs a context, so the message is skipped while the fragment is detached.
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    /**
     * Empty target of NoOpErrorCallback.back; the purpose string is ignored.
     */
    static void ignoreBack(final String purpose) {
        // no-op
    }
}
