/*
 * Adapts WithdrawOperation.applyRegisterResult to an RxJava Function: apply casts the cashbox's
 * registration output to Result, copies its state and, on success, its document data into the
 * captured result, and returns it.
 */
package by.synoza.pks.client.ui.client.operaitons.withdraw;

import by.synoza.pks.mobile.utils.Result;

import io.reactivex.functions.Function;

public final class RegisterResultMapper implements Function {

    public final WithdrawOperation.WithdrawOperationResult result;

    public RegisterResultMapper(WithdrawOperation.WithdrawOperationResult result) {
        this.result = result;
    }

    @Override
    public final Object apply(Object registrationResult) throws Exception {
        return WithdrawOperation.applyRegisterResult(this.result, (Result) registrationResult);
    }
}
