/*
 * Offers a choice between two payment options through a pair of mutually cleared radio buttons,
 * and returns the choice as a string through a CallBackResult from the arguments. setView reads
 * the callback and a type code and sets the title for type 5 or ROLLBACK. ok sends "1" or "2" and
 * cancel sends CANCEL; neither pops the fragment itself.
 */
package by.synoza.pks.client.ui.ui.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import by.synoza.pks.CallBackResult;
import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.ui.coommon.Layout;
import by.synoza.pks.client.ui.ui.fragment.BaseFragment;
import by.synoza.pks.client.ui.utils.ValidUtils;

@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.dialog_payment_method_fragment)
public class DialogPaymentMethodFragment extends BaseFragment {
    public static final String CANCEL = "CANCEL";
    /**
     * A type code that DialogPaymentMethodConfirmFragment also compares its own TYPE argument
     * against.
     */
    public static final int ROLLBACK = 19876;

    @BindView(R.id.radio_button_two)
    RadioButton radioButtonExternal;

    @BindView(R.id.radio_button_one)
    RadioButton radioButtonIntegral;

    @BindView(R.id.type_title)
    TextView typeTitle;
    private CallBackResult callBackResult;

    private Integer type;

    public static DialogPaymentMethodFragment newInstance(CallBackResult callBackResult, Integer type) {
        DialogPaymentMethodFragment dialogPaymentMethodFragment = new DialogPaymentMethodFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CALLBACK", callBackResult);
        bundle.putInt("TYPE", type);
        dialogPaymentMethodFragment.setArguments(bundle);
        return dialogPaymentMethodFragment;
    }


    @OnClick(R.id.back)
    void backGround() {
        // The back view passes the double-click check before cancelling, while the cancel view and
        // backPress reach the callback without it.
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            cancel();
        }
    }

    @Override
    public void backPress() {
        cancel();
    }

    @OnClick(
            R.id.cancel
    )
    void cancel() {
        callBackResult.back(CANCEL);
    }

    @OnClick(R.id.radio_button_two)
    void clickRadioOTwo() {
        // The other radio is cleared before the double-click check, so the two stay exclusive even
        // for a rejected press. The check here only refreshes mLastClickTime.
        radioButtonIntegral.setChecked(false);
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
    }

    @OnClick(R.id.radio_button_one)
    void clickRadioOne() {
        radioButtonExternal.setChecked(false);
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
    }

    @OnClick(R.id.ok)
    void ok() {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // Any state other than radioButtonIntegral being checked sends "2", including when
            // neither radio is checked.
            if (radioButtonIntegral.isChecked()) {
                callBackResult.back("1");
            } else {
                callBackResult.back("2");
            }
        }
    }

    @Override
    protected void setView() {
        super.setView();
        callBackResult = getArguments().getParcelable("CALLBACK");
        type = getArguments().getInt("TYPE");
        // type is unboxed for these comparisons. Since 5 and ROLLBACK differ, at most one title
        // applies, and other codes keep the layout's title.
        if (type == 5) {
            typeTitle.setText("Использовать для безналичного возврата");
        }
        if (type == ROLLBACK) {
            typeTitle.setText("В аннулируемом чеке есть безналичная оплата." +
                    "Для выполнения операции выберите тип терминала:");
        }
    }

    @OnClick(R.id.allView)
    void allView() {

    }
}
