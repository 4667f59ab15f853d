/*
 * An RxJava mapper for the close-shift Single. It holds the operation, the per-call result holder
 * and the preference manager, and it passes each cashbox Result to handleCloseShiftResult, which
 * fills and returns that same holder.
 */
package by.synoza.pks.client.ui.client.operaitons.shift;

import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.storage.model.PreferenceManager;

import io.reactivex.functions.Function;

public final class CloseShiftStep implements Function<Result, CloseShiftOperation.CloseShiftResult> {

    public final CloseShiftOperation operation;
    public final CloseShiftOperation.CloseShiftResult result;
    public final PreferenceManager manager;

    public CloseShiftStep(CloseShiftOperation operation, CloseShiftOperation.CloseShiftResult result, PreferenceManager manager) {
        this.operation = operation;
        this.result = result;
        this.manager = manager;
    }

    @Override
    public CloseShiftOperation.CloseShiftResult apply(Result result) {
        return operation.handleCloseShiftResult(this.result, this.manager, result);
    }
}
