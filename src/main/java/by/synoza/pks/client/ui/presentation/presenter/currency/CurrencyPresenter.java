/*
 * Tracks whether the cashbox shift is open. bind turns on the view's progress state, asks the
 * cashbox asynchronously, stores the answer on the main thread and turns progress off again.
 * getStatusShift returns the last stored value.
 */
package by.synoza.pks.client.ui.presentation.presenter.currency;

import android.annotation.SuppressLint;

import by.synoza.pks.client.ui.client.cashbox.CashboxLocator;
import by.synoza.pks.client.ui.network.usecase.CurrencyUseCase;
import by.synoza.pks.client.ui.presentation.view.curryncy.CurrencyView;
import by.synoza.pks.mobile.cashbox.CashboxAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class CurrencyPresenter extends MvpPresenter<CurrencyView> {

    /**
     * Starts as false, so getStatusShift reports a closed shift until bind's answer arrives.
     */
    private boolean shiftStatus;
    private List<Double> list;
    private Disposable disposable;
    private CurrencyUseCase currencyUseCase;

    @SuppressLint("CheckResult")
    public void bind(){
        getViewState().stateProgress(true);
        CashboxAdapter cashboxAdapter = CashboxLocator.getCashbox();
        // requireNonNull throws NullPointerException at once if no cashbox is located, before
        // anything is subscribed.
        Objects.requireNonNull(cashboxAdapter).isShiftOpened()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Progress is hidden even for an error result; shiftStatus then keeps its
                    // previous value.
                    if (!result.isError())
                        shiftStatus = result.getOperationValue();
                    getViewState().stateProgress(false);
                });
    }

    public boolean getStatusShift() {
        return shiftStatus;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        if (currencyUseCase != null) currencyUseCase.unSubscribe();
    }


}
