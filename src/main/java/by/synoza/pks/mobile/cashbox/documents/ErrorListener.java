/*
 * Callback that receives the State describing a failure.
 */
package by.synoza.pks.mobile.cashbox.documents;

import by.synoza.pks.mobile.exceptions.State;

public interface ErrorListener {
    void onError(State state);
}
