/*
 * Shows a modal error or question dialog whose message and button labels depend on a type string,
 * and reports the user's choice through a parcelable CallBackResult. newInstance packs the
 * message, callback and type into the arguments Bundle. onCreateView binds the views and calls
 * setView, which reads those values back and stores type for the two click handlers to switch on.
 * OK and CANCEL go to the callback only for some types, and each button dismisses the dialog.
 * Subscribers from getOnCloseDialog get one Event.OK when the fragment is destroyed.
 */
package by.synoza.pks.client.ui.ui.fragment.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.presentation.presenter.error.ErrorDialogPresenter;
import by.synoza.pks.client.ui.presentation.view.error.ErrorDialogView;
import by.synoza.pks.client.ui.ui.fragment.BaseDialogFragment;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import moxy.presenter.InjectPresenter;

import timber.log.Timber;

public class ErrorDialogFragment extends BaseDialogFragment implements ErrorDialogView {

    public enum Event {
        OK
    }

    public static final String TYPE = "TYPE";
    public static final String TIME = "TIME";
    public static final String TIME_ERROR = "TIME_ERROR";
    public static final String ATTACHED_USB = "ATTACHED_USB";
    public static final String CallBackResult = "CallBackResult";
    public static final String LOT_DOCUMENT = "LOT_DOCUMENT";
    public static final String ARG_ERROR_MESSAGE = "error_message";
    public static final String TAG = "ErrorDialogFragment";
    public static final String OK = "OK";
    public static final String CANCEL = "CANCEL";
    public static final String CLOSE_SHIFT = "CLOSE_SHIFT";

    @InjectPresenter
    ErrorDialogPresenter mErrorDialogPresenter;

    @BindView(R.id.message)
    TextView messageView;
    @BindView(R.id.cancel_button)
    Button cancelBtn;
    @BindView(R.id.ok_btn)
    Button okBtnText;

    /**
     * Created lazily by getEventFlow. Unless it is assigned directly, it stays null until
     * getOnCloseDialog is called, and then onDestroy emits nothing.
     */
    public PublishSubject<Event> eventFlow;

    private CallBackResult callBackResult;
    private String type;


    private PublishSubject<Event> getEventFlow() {
        if (eventFlow == null) eventFlow = PublishSubject.create();
        return eventFlow;
    }

    /**
     * Everything the dialog needs travels in the arguments Bundle so that setView can read it
     * back. The callback is stored with putParcelable, so it must be Parcelable.
     */
    public static ErrorDialogFragment newInstance(String errorMessage, CallBackResult callBackResult, String type) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putParcelable(CallBackResult, callBackResult);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void setView() {
        Bundle bundle = getArguments();
        callBackResult = bundle.getParcelable(CallBackResult);
        String message = bundle.getString(ARG_ERROR_MESSAGE);
        messageView.setText(message);

        type = bundle.getString(TYPE);

        // type is also the switch key in both click handlers. A type without a case here, such as
        // OK or CANCEL, keeps the labels and cancel-button visibility the layout defines.
        switch (type) {
            case CLOSE_SHIFT:
                cancelBtn.setVisibility(View.VISIBLE);
                okBtnText.setText(R.string.text_button_error);
                break;
            case TIME:
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText("Отменить");
                okBtnText.setText("Настроить время");
                break;
            case TIME_ERROR:
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText("Предлагает настроить время");
                okBtnText.setText("Подтвердить его корректность");
                break;
            case ATTACHED_USB:
                cancelBtn.setText("Нет");
                okBtnText.setText("Да");
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case LOT_DOCUMENT:
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText("Отменить");
                okBtnText.setText("Настроить");
                break;
            case "SPLASH_ACTIVITY":
                cancelBtn.setText("Нет");
                okBtnText.setText("Да");
                cancelBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancel_button)
    void cancelBtn() {
        // This runs for every type, including those that send nothing to the callback.
        BaseFragment.checkBackPressClickable = true;
        // Only TIME_ERROR, TIME and SPLASH_ACTIVITY report CANCEL. For ATTACHED_USB, LOT_DOCUMENT
        // or CLOSE_SHIFT, the cancel button only closes the dialog.
        switch (type) {
            case TIME_ERROR:
                callBackResult.back(CANCEL);
                break;
            case TIME:
                callBackResult.back(CANCEL);
                break;
            case "SPLASH_ACTIVITY":
                callBackResult.back(CANCEL);
                break;
        }
        dismiss();
    }

    public Flowable<Event> getOnCloseDialog() {
        // BUFFER holds events the subscriber has not yet requested. In the shown code, an event is
        // emitted only from onDestroy.
        return getEventFlow().toFlowable(BackpressureStrategy.BUFFER);
    }

    @OnClick(R.id.ok_btn)
    void okBtn() {
        // TIME_ERROR, TIME, LOT_DOCUMENT, ATTACHED_USB and SPLASH_ACTIVITY send OK before the
        // dialog is dismissed.
        switch (type) {
            case TIME_ERROR:
                callBackResult.back(OK);
                break;
            case TIME:
                callBackResult.back(OK);
                break;
            case LOT_DOCUMENT:
                callBackResult.back(OK);
                break;
            case ATTACHED_USB:
                callBackResult.back(OK);
                break;
            case "SPLASH_ACTIVITY":
                callBackResult.back(OK);
                break;
        }

        dismiss();

        // After dismissal, an empty string is also sent if a callback exists, except for
        // ATTACHED_USB, SPLASH_ACTIVITY, TIME and TIME_ERROR. So LOT_DOCUMENT receives OK and then
        // "", CLOSE_SHIFT receives only "", and the four excluded types receive only OK.
        if (callBackResult != null && !type.equals(ATTACHED_USB) && !type.equals("SPLASH_ACTIVITY") && !type.equals(TIME) && !type.equals(TIME_ERROR))
            callBackResult.back("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_dialog, container,
                false);
        // Views must be bound before setView, because setView writes to messageView and both
        // buttons.
        ButterKnife.bind(this, view);

        setView();

        return view;
    }

    @Override
    public void onDestroy() {
        // Emitting before onComplete tells subscribers the dialog has closed. Nothing happens if
        // the flow was never requested.
        if (eventFlow != null) {
            eventFlow.onNext(Event.OK);
            eventFlow.onComplete();
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Committing with state loss allowed lets the dialog be added after onSaveInstanceState
        // without an exception. An IllegalStateException from the transaction is logged and
        // swallowed.
        try {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(this, tag);
            trans.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Timber.d(e, "Exception");
        }
    }
}
