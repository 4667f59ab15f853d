/*
 * Shows the choice between cash and cashless rollback and forwards that choice to a
 * RollbackMethodListener given at creation. Back pops the parent fragment manager's back stack.
 */
package by.synoza.pks.client.ui.ui.fragment.rollback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;

import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.rollback.RollbackMethodListener;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_rollback_method)
public class RollbackMethodFragment extends BaseFragment {
    public static final String TAG = "RollbackMethodFragment";

    /**
     * Held only in this field, not in the arguments Bundle; it must be set before a cash or
     * cashless tap reaches it.
     */
    private RollbackMethodListener listener;

    public static RollbackMethodFragment newInstance(RollbackMethodListener listener) {

        Bundle args = new Bundle();
        RollbackMethodFragment fragment = new RollbackMethodFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @OnClick(R.id.back)
    void back(){
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void backPress() {
        back();
    }

    @OnClick(R.id.cash_btn)
    void cashBtn(){
        // After the double-click check passes and the time is stored, listener.cash runs only when
        // ValidUtils.isAutoTimeSettings returns false for the activity. A true result ends the tap
        // with no call.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if(!ValidUtils.isAutoTimeSettings(requireActivity()))
                listener.cash();
        }
    }

    @OnClick(R.id.cashless_btn)
    void cashlessBtn(){
        // Same gating as cashBtn, ending in listener.cashless.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            if(!ValidUtils.isAutoTimeSettings(requireActivity()))
               listener.cashless();
        }
    }

    public void setListener(RollbackMethodListener listener) {
        this.listener = listener;
    }
}
