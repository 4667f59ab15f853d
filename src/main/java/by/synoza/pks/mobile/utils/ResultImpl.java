/*
 * Holder behind Result whose three fields are set only in the constructor. It implements the raw
 * Result type, so the getters return T and V as covariant overrides.
 */
package by.synoza.pks.mobile.utils;

import by.synoza.pks.mobile.exceptions.State;

public class ResultImpl<T, V extends State> implements Result {

    private boolean isError;
    private T result;
    private V state;

    public ResultImpl(boolean isError, T result, V state) {
        this.isError = isError;
        this.result = result;
        this.state = state;
    }


    @Override
    public T getOperationValue() {
        return result;
    }

    @Override
    public V getState() {
        return state;
    }

    @Override
    public boolean isError() {
        return isError;
    }
}
