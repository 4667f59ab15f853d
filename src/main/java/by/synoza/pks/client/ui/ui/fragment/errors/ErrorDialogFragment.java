/*
 * An error dialog driven either by an ErrorPresenter or by a plain message, which reports results
 * through a CallBackError or a CallBackPairResult. The factory methods set these in fields rather
 * than in the arguments Bundle. setView reads the presenter's State to choose the text and
 * buttons, and okBtn acts on that same state. onDismiss notifies the presenter and sends an empty
 * string to CallBackError once.
 */
package by.synoza.pks.client.ui.ui.fragment.errors;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.presenter.errors.ErrorPresenter;
import by.synoza.pks.client.ui.presentation.view.errors.ErrorDialogView;
import by.synoza.pks.client.ui.ui.activity.CloseShiftActivity;
import by.synoza.pks.client.ui.ui.fragment.BaseDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackError;
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult;
import by.synoza.pks.mobile.exceptions.State;

import kotlin.Pair;

public class ErrorDialogFragment extends BaseDialogFragment implements ErrorDialogView {

    public static String TRUE = "TRUE";
    public static String FALSE = "FALSE";
    public static final String TAG = "ErrorDialogFragment";

    @BindView(R.id.message)
    TextView messageView;
    @BindView(R.id.cancel_button)
    Button cancelBtn;
    @BindView(R.id.ok_btn)
    Button okBtnText;

    /**
     * Set in setView from the presenter. It stays null when the dialog was built from a plain
     * message.
     */
    State state;
    private ErrorPresenter dialogPresenter;
    private CallBackError callBackResult;

    private CallBackPairResult callBackPairResult;

    /**
     * The presenter path with a single-string callback, which is called for SHIFT_IS_PENDING and
     * from onDismiss.
     */
    public static ErrorDialogFragment newInstance(ErrorPresenter dialogPresenter, CallBackError callBackResult) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();

        fragment.callBackResult = callBackResult;
        fragment.setPresenter(dialogPresenter);
        return fragment;
    }

    /**
     * The presenter path with a pair callback. cancelBtn answers it, and it is passed on to the
     * withdraw request.
     */
    public static ErrorDialogFragment newResultInstance(ErrorPresenter dialogPresenter, CallBackPairResult callBackPairResult) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();

        fragment.callBackPairResult = callBackPairResult;
        fragment.setPresenter(dialogPresenter);
        return fragment;
    }

    /**
     * The message path: there is no presenter, so state stays null and OK only dismisses.
     */
    public static ErrorDialogFragment newInstance(String message, CallBackError callBackResult) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.callBackResult = callBackResult;
        fragment.message = message;
        return fragment;
    }

    private void setView() {
        if (callBackResult == null || callBackPairResult == null) {
            setCancelable(false);
        }
        if (dialogPresenter != null) {
            state = dialogPresenter.getState();
            // Only NEGATIVE_SHIFT_BALANCE changes the buttons. Other states keep the layout's
            // defaults.
            switch (state) {
                case NEGATIVE_SHIFT_BALANCE:
                    cancelBtn.setVisibility(View.VISIBLE);
                    okBtnText.setText(R.string.text_button_error);
                    break;
            }
            messageView.setText(dialogPresenter.getMessage());
        } else {
            messageView.setText(message);
        }

        // With a negative balance, intent data present and no user participation, OK is pressed
        // automatically inside onCreateView. The withdraw then starts and the dialog dismisses
        // without any tap.
        if (state == State.NEGATIVE_SHIFT_BALANCE && IntentUseCase.checkIntentData() && !IntentUseCase.isUserParticipation()) {
            okBtn();
        }
    }

    /**
     * Used only when no presenter is set.
     */
    private String message = "";

    @OnClick(R.id.cancel_button)
    void cancelBtn() {
        BaseFragment.checkBackPressClickable = true;
        // Only the pair callback hears about a cancel, receiving false with a fixed text.
        // CallBackError still gets its empty string from onDismiss.
        if (callBackPairResult != null)
            callBackPairResult.back(new Pair<>(false, "Отменено"));
        dismiss();
    }

    @OnClick(R.id.ok_btn)
    void okBtn() {
        if (dialogPresenter != null) {
            // NEGATIVE_SHIFT_BALANCE shows progress on the hosting CloseShiftActivity and asks the
            // presenter to withdraw, passing the pair callback for the result. SHIFT_IS_PENDING
            // sends the state's name to CallBackError.
            switch (state) {
                case NEGATIVE_SHIFT_BALANCE:
                    if ((CloseShiftActivity) getActivity() != null) {
                        ((CloseShiftActivity) getActivity()).showProgress();
                        dialogPresenter.getWithdraw(getActivity(), callBackPairResult);
                    }
                    break;
                case SHIFT_IS_PENDING:
                    callBackResult.back(state.name());
                    break;
            }
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_dialog, container,
                false);
        ButterKnife.bind(this, view);

        setView();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every close path. onCloseDialog pairs with onShowDialog in onResume. After
        // SHIFT_IS_PENDING, CallBackError first receives the state's name from okBtn and then ""
        // here. It is then cleared so it fires at most once.
        super.onDismiss(dialog);
        if (dialogPresenter != null) {
            dialogPresenter.onCloseDialog();
        }

        if (callBackResult != null) {
            callBackResult.back("");
            callBackResult = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialogPresenter != null) {
            dialogPresenter.onShowDialog();
        }
    }

    public void setPresenter(ErrorPresenter dialogPresenter) {
        this.dialogPresenter = dialogPresenter;
    }
}
