/*
 * Shows a forgot-password notice and reports the user's answer through a CallBackResult stored
 * under the key "CallBackResult". ok and cancel pop the fragment and send a string result, while
 * back pops it without any callback.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.os.Bundle;
import android.os.SystemClock;

import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;

@Layout(id = R.layout.forgot_password)
public class ForgotPasswordDialogFragment extends BaseFragment {
    private CallBackResult callBackResult;

    public static ForgotPasswordDialogFragment newInstance(CallBackResult callBackResult) {
        Bundle args = new Bundle();
        ForgotPasswordDialogFragment dialogFragment = new ForgotPasswordDialogFragment();
        args.putParcelable("CallBackResult", callBackResult);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @OnClick(R.id.back)
    void back() {
        // There is no double-click check and no callback here, unlike cancel, which backPress uses
        // instead.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void backPress() {
        cancel();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // popBackStack is asynchronous, so the callback below still runs while this fragment
            // is attached.
            getParentFragmentManager().popBackStack();
            callBackResult.back("Cancel");
        }
    }

    @OnClick(R.id.ok)
    void ok() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            getParentFragmentManager().popBackStack();
            callBackResult.back("ОК");
        }
    }

    @Override
    protected void setView() {
        super.setView();
        // The key must match the one in newInstance, which differs from the "CALLBACK" key used by
        // the payment dialogs.
        callBackResult = getArguments().getParcelable("CallBackResult");
    }

    @OnClick(R.id.allView)
    void allView() {

    }
}
