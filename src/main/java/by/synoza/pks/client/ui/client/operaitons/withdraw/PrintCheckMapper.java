/*
 * Adapts WithdrawOperation.printCheckAndSend to an RxJava Function: apply casts its input to
 * Bitmap, prints it with the result captured at construction, sends documents, and returns that
 * same result.
 */
package by.synoza.pks.client.ui.client.operaitons.withdraw;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class PrintCheckMapper implements Function {

    public final WithdrawOperation.WithdrawOperationResult result;

    public PrintCheckMapper(WithdrawOperation.WithdrawOperationResult result) {
        this.result = result;
    }

    @Override
    public final Object apply(Object bitmap) throws Exception {
        return WithdrawOperation.printCheckAndSend(this.result, (Bitmap) bitmap);
    }
}
