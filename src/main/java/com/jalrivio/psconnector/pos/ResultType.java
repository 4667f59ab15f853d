/*
 * Outcomes of starting a transaction, also passed as the type of internal errors.
 */
package com.jalrivio.psconnector.pos;

public enum ResultType {
    NoError, ConnectionError, ResponseTimeout, InProgress, PosBusy, UnexpectedError
}
