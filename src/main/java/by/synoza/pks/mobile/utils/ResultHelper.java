/*
 * Factory methods that build ResultImpl instances typed as Result<T, State>. Each named error
 * factory sets the error flag, leaves the value null and picks one fixed State. successResult
 * clears the flag and uses State.SUCCESS. Because T is generic, the same error can be returned
 * from methods with any value type.
 */
package by.synoza.pks.mobile.utils;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.exceptions.State;

public class ResultHelper {

    @NonNull
    public static <T> Result<T, State> rejectTokenErrorResult() {
        return new ResultImpl<T, State>(true, null, State.REJECTED_ERROR);
    }

    @NonNull
    public static <T> Result<T, State> invalidCurrencyErrorResult() {
        return new ResultImpl<T, State>(true, null, State.INVALID_CURRENCY_ERROR);
    }

    @NonNull
    public static <T> Result<T, State> invalidBalanceErrorResult() {
        return new ResultImpl<T, State>(true, null, State.INVALID_BALANCE_ERROR);
    }

    @NonNull
    public static <T> Result<T, State> invalidTotalSumErrorResult() {
        return new ResultImpl<T, State>(true, null, State.TOTAL_SUM_VALIDATE_ERROR);
    }

    @NonNull
    public static <T> Result<T, State> invalidJsonErrorResult() {
        return new ResultImpl<T, State>(true, null, State.INVALID_JSON_ERROR);
    }

    @NonNull
    public static <T> Result<T, State> createResult(boolean isError, State state, T object) {
        return new ResultImpl<T, State>(isError, object, state);
    }

    @NonNull
    public static <T> Result<T, State> createErrorResult(State state) {
        return new ResultImpl<T, State>(true, null, state);
    }

    @NonNull
    public static <T> Result<T, State> successResult(T object) {
        return new ResultImpl<T, State>(false, object, State.SUCCESS);
    }

    @NonNull
    public static <T> Result<T, State> createAccessErrorResult() {
        return new ResultImpl<T, State>(true, null, State.AUTH_ACCESS_ERROR);
    }

    /**
     * Rewraps a result under another value type by keeping its flag and state and dropping its
     * value. This lets an error from a Result of one type be returned where a Result of another
     * type is expected.
     */
    @NonNull
    public static <T> Result<T, State> convertErrorResult(Result errorResult) {
        return new ResultImpl<T, State>(errorResult.isError(), null, errorResult.getState());
    }


    @NonNull
    public static <T> Result<T, State> pluggedCashboxError() {
        return new ResultImpl<T, State>(true, null, State.PLUGGED_CASHBOX_ERROR);
    }

}
