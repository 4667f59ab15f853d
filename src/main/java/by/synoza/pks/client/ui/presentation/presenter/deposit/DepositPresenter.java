/*
 * Turns the view's key-press event stream into a stream of formatted sum strings. setEventKeyFlow
 * maps each InputEvent through the presenter's single SumFormatter and hands the resulting stream
 * back to the view via setSumFlow. bind asks the view to install its key listeners, and getAmount
 * reads the amount of the current operation transaction from IntentUseCase.
 */
package by.synoza.pks.client.ui.presentation.presenter.deposit;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.presentation.intent.IntentUseCase;
import by.synoza.pks.client.ui.presentation.view.deposit.DepositView;
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent;
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter;

import io.reactivex.Flowable;

import java.math.BigDecimal;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class DepositPresenter extends MvpPresenter<DepositView> {


    public enum EventAction {
        WALLET,
        BACK,
        DEPOSIT,
        CLOSE_ERROR_DIALOG,
        CONFIRM_DEPOSIT,
        NON_CONFIRM_DEPOSIT,
    }

    private SumFormatter sumFormatter;

    /**
     * Created lazily on first use and then reused, so every flow mapped by this presenter goes
     * through the same formatter instance.
     */
    private SumFormatter getSumFormatter() {
        if (sumFormatter == null)
            sumFormatter = new SumFormatter(9);
        return sumFormatter;
    }

    /**
     * The mapping is lazy: the formatter runs only when the view subscribes to the returned flow.
     */
    private Flowable<String> getStrSumFlow(@NonNull Flowable<InputEvent> eventFlow) {
        return eventFlow.map(getSumFormatter()::addInputEvent);
    }

    public void bind() {
        getViewState().setKeyBtnClickListeners();
    }


    public BigDecimal getAmount() {
        return IntentUseCase.INSTANCE.getOperationTransaction().getAmount();
    }

    public void setEventKeyFlow(Flowable<InputEvent> eventKeyFlow) {
        Flowable<String> strSumFlow = getStrSumFlow(eventKeyFlow);
        getViewState().setSumFlow(strSumFlow);
    }
}
