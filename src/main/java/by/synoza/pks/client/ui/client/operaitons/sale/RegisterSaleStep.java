/*
 * Adapts SaleOperation.applyRegistration to an RxJava mapper. It folds the cashbox registration
 * Result into the sale result captured at construction, and it emits that mutated captured object
 * rather than a new one.
 */
package by.synoza.pks.client.ui.client.operaitons.sale;

import by.synoza.pks.mobile.utils.Result;

import io.reactivex.functions.Function;

public final class RegisterSaleStep implements Function<Result, SaleOperation.SaleOperationResult> {

    public final SaleOperation.SaleOperationResult result;

    public RegisterSaleStep(SaleOperation.SaleOperationResult result) {
        this.result = result;
    }

    @Override
    public SaleOperation.SaleOperationResult apply(Result result) throws Exception {
        return SaleOperation.applyRegistration(this.result, result);
    }
}
