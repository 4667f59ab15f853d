/*
 * Adapts CloseShiftOperation.printZReport to an RxJava mapper. The Z report bitmap emitted
 * upstream is printed for the captured close-shift result, and that same result is emitted onward.
 */
package by.synoza.pks.client.ui.client.operaitons.shift;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

public final class PrintZReportStep implements Function<Bitmap, CloseShiftOperation.CloseShiftResult> {

    public final CloseShiftOperation.CloseShiftResult result;

    public PrintZReportStep(CloseShiftOperation.CloseShiftResult result) {
        this.result = result;
    }

    @Override
    public CloseShiftOperation.CloseShiftResult apply(Bitmap bitmap) throws Exception {
        return CloseShiftOperation.printZReport(this.result, bitmap);
    }
}
