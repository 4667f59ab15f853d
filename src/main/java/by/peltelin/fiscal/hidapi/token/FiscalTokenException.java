/*
 * Checked exception carrying a numeric token error code. Its message comes from the TokenError
 * entry when lookup finds one for the code, otherwise from generic text showing the code in hex.
 */
package by.peltelin.fiscal.hidapi.token;

public class FiscalTokenException extends Exception {
    private static final long serialVersionUID = -1668252658439553374L;
    private int code;

    public FiscalTokenException(int code) {
        super(getErrorMessage(code));
        this.code = code;
    }

    private static String getErrorMessage(int code) {
        TokenError tokenError = TokenError.lookup(code);
        if (tokenError != null)
            return tokenError.getMessage();
        else
            return "Token error [" + toHex(code) + "] occurred";
    }

    /**
     * Negative codes print as two's complement: -1 gives "ffffffff".
     */
    private static String toHex(int v) {
        return Integer.toHexString(v);
    }

    public int getCode() {
        return code;
    }

    public boolean isErrorFor(int errCode) {
        return code == errCode;
    }
}
