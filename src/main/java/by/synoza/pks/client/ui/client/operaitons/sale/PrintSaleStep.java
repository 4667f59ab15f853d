/*
 * Adapts SaleOperation.printAndSend to an RxJava mapper. The captured sale result is paired with
 * the receipt bitmap emitted upstream, and the same result object is emitted after printing and
 * sending.
 */
package by.synoza.pks.client.ui.client.operaitons.sale;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class PrintSaleStep implements Function<Bitmap, SaleOperation.SaleOperationResult> {

    public PrintSaleStep(SaleOperation.SaleOperationResult result) {
        this.result = result;
    }

    public final SaleOperation.SaleOperationResult result;

    @Override
    public SaleOperation.SaleOperationResult apply(Bitmap bitmap) throws Exception {
        return SaleOperation.printAndSend(result, bitmap);
    }

}
