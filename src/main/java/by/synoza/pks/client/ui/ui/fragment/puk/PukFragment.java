/*
 * Screen where the user enters a PUK. A press of the button hands the typed text to the presenter,
 * but only when the click passes the double-click check. The presenter answers through the PukView
 * methods: progress on and off, a toast, an error dialog, or openChangePin, which replaces this
 * screen with the new PIN screen. Back removes this fragment from its parent manager.
 */
package by.synoza.pks.client.ui.ui.fragment.puk;

import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Toast;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.ErrorMessageHelper;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.presenter.puk.PukPresenter;
import by.synoza.pks.client.ui.presentation.view.puk.PukView;
import by.synoza.pks.client.ui.ui.ScreensController;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.fragment.errors.ErrorDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.reset_pin.NoOpErrorCallback;
import by.synoza.pks.client.ui.ui.fragment.reset_pin.ResetPinFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;
import by.synoza.pks.mobile.exceptions.State;

import moxy.presenter.InjectPresenter;

/**
 * PUK entry, opened from the PIN login ("change PIN" or after wrong PINs); a right PUK leads on to the
 * new PIN screen.
 */
@Layout(id = R.layout.puk_fragment)
public class PukFragment extends BaseFragment implements PukView {

    @InjectPresenter
    PukPresenter mPresenter;

    public static PukFragment newInstance() {
        return new PukFragment();
    }

    @Override
    protected void setView() {
        super.setView();
        EditText pukField = getMyView().findViewById(R.id.puk_field);
        getMyView().findViewById(R.id.enter_puk_button).setOnClickListener(v -> {
            // ValidUtils.isDoubleClickButton decides from mLastClickTime whether the press counts.
            // The time is renewed only for accepted presses, so the next check measures from this
            // one.
            if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // The field text goes to the presenter as typed, with no trimming or empty check
                // here.
                mPresenter.logOut(pukField.getText().toString());
            }
        });
    }

    @Override
    public void backPress() {
        // Removes only this fragment. The commit runs asynchronously, so the view can still be
        // present right after this returns.
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void showProgress() {
        setProgressState(true);
    }

    @Override
    public void hideProgress() {
        setProgressState(false);
    }

    @Override
    public void openChangePin() {
        // The replacement leaves no way back, so Back on the new PIN screen cannot return here.
        ScreensController.replaceFragmentNoBack(this, ResetPinFragment.newInstance());
    }

    @Override
    public void showMessage(String message) {
        // A fragment that is no longer attached has no activity, so the message is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorState(State state) {
        if (getActivity() != null) {
            // The dialog text comes from ErrorMessageHelper for this state. The no-op callback
            // means closing the dialog triggers nothing more.
            ErrorPresenter presenter = new ErrorPresenter(state, ErrorMessageHelper.getMessageFromState(state));
            ErrorDialogFragment.newInstance(presenter, NoOpErrorCallback.instance)
                    .show(getActivity().getSupportFragmentManager(), "ErrorDialogFragment");
        }
    }
}
