/*
 * The last map step of the sale print chain. It discards the value emitted by the previous step
 * and returns the result captured at construction, through SaleOperation.keepResult.
 */
package by.synoza.pks.client.ui.client.operaitons.sale;

import io.reactivex.functions.Function;

public final class FinishSaleStep implements Function<SaleOperation.SaleOperationResult, SaleOperation.SaleOperationResult> {

    public final SaleOperation.SaleOperationResult result;

    public FinishSaleStep(SaleOperation.SaleOperationResult result) {
        this.result = result;
    }

    @Override
    public SaleOperation.SaleOperationResult apply(SaleOperation.SaleOperationResult result) throws Exception {
        return SaleOperation.keepResult(this.result,result);
    }
}
