/*
 * Adapts WithdrawOperation.keepResult to an RxJava Function: apply casts its input to
 * WithdrawOperationResult, then discards it and returns the result captured at construction.
 */
package by.synoza.pks.client.ui.client.operaitons.withdraw;

import io.reactivex.functions.Function;

public final class KeepResultMapper implements Function {

    public final WithdrawOperation.WithdrawOperationResult result;

    public KeepResultMapper(WithdrawOperation.WithdrawOperationResult result) {
        this.result = result;
    }

    @Override
    public final Object apply(Object previousResult) throws Exception {
        return WithdrawOperation.keepResult(this.result, (WithdrawOperation.WithdrawOperationResult) previousResult);
    }
}
