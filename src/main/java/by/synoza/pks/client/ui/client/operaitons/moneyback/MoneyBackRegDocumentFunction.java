/*
 * Wraps applyRegResult as an RxJava Function, filling the holder captured at construction from the
 * cashbox Result that registerDocument emits.
 */
package by.synoza.pks.client.ui.client.operaitons.moneyback;

import by.synoza.pks.mobile.utils.Result;

import io.reactivex.functions.Function;

public final class MoneyBackRegDocumentFunction implements Function {
    public final MoneyBackOperation.MoneybackOperationResult result;
    public MoneyBackRegDocumentFunction(MoneyBackOperation.MoneybackOperationResult result) {
        this.result = result;
    }

    @Override
    public final Object apply(Object registrationResult) throws Exception {
        return MoneyBackOperation.applyRegResult(this.result, (Result) registrationResult);
    }
}
