/*
 * Checked exception carrying a State. Its message is the state's message, so a null state throws
 * NullPointerException.
 */
package by.synoza.pks.mobile.exceptions;

public class CashboxException extends Exception {
    private State state;
    public CashboxException(State state) {
        super(state.getMessage());
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
