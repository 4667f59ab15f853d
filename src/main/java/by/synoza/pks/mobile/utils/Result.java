/*
 * Outcome of an operation: a value, a State and an error flag.
 */
package by.synoza.pks.mobile.utils;

import by.synoza.pks.mobile.exceptions.State;

public interface Result<T, V extends State>{

    T getOperationValue();
    V getState();

    boolean isError();
}
