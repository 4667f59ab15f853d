/*
 * Turns a stream of key-press events into formatted sum strings for the withdraw screen and
 * exposes the transaction amount. bind sets up the formatter and asks the view to attach its key
 * listeners. setEventKeyFlow then maps each InputEvent through that one formatter and passes the
 * resulting Flowable back to the view. getAmount reads the amount from the IntentUseCase
 * singleton, not from the formatter.
 */
package by.synoza.pks.client.ui.presentation.presenter.withdraw;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.view.withdraw.WithdrawView;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter;

import io.reactivex.Flowable;

import java.math.BigDecimal;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@SuppressWarnings("WeakerAccess")
@InjectViewState
public class WithdrawPresenter extends MvpPresenter<WithdrawView> {

    private SumFormatter sumFormatter;
    /**
     * Passed to the SumFormatter constructor as its line limit.
     */
    private final int MAX_IN_LINE = 12;

    public WithdrawPresenter() {}


    public void bind() {
        sumFormatter = getSumFormatter();
        getViewState().setKeyBtnClickListeners();
    }

    public void setEventKeyFlow(Flowable<InputEvent> keyClickEventFlow) {
        getViewState().setSumFlow(initFormattingSumFlow(keyClickEventFlow));
    }

    @NonNull
    private Flowable<String> initFormattingSumFlow(@NonNull Flowable<InputEvent> keyClickEventFlow) {
        return keyClickEventFlow
                .map(inputEvent -> getSumFormatter().addInputEvent(inputEvent));
    }

    /**
     * Created lazily, so mapping also works if events arrive before bind has run.
     */
    private SumFormatter getSumFormatter() {
        if (this.sumFormatter == null) {
            this.sumFormatter = new SumFormatter(MAX_IN_LINE);
        }

        return sumFormatter;
    }

    public BigDecimal getAmount() {
       return IntentUseCase.INSTANCE.getOperationTransaction().getAmount();
    }

    public enum EventAction {
        WALLET,
        BACK,
        WITHDRAW,
        CLOSE_ERROR_DIALOG,
        CONFIRM_WITHDRAW,
        CORRECTION_SUM_WITHDRAW
    }
}
