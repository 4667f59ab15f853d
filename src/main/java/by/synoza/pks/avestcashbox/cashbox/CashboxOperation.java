/*
 * Runs a cashbox action and turns its outcome into a Result carrying either the value or a State
 * error. The caller passes whether the device was found and authenticated; execute checks those
 * flags first, each check can be switched off with its setter, and only then invokes the Callable.
 * Exceptions from the call are sorted by type into unplugged, token, unsupported, cashbox-specific
 * and unknown error states.
 */
package by.synoza.pks.avestcashbox.cashbox;

import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnsupportedTokenTypeException;
import by.synoza.pks.mobile.exceptions.CashboxException;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;

import java.util.concurrent.Callable;
import java.util.regex.Pattern;

class CashboxOperation<T> {
    private static final int ERROR_CODE_GROUP = 1;
    /**
     * Matches text with a run of decimal digits in square brackets; for "Error [42] here" group 1
     * is "42".
     */
    private static final Pattern ERROR_PATTERN = Pattern.compile(".*\\[{1}(\\d+)\\]{1}.*");
    private static int ERROR_RADIX = 16;

    private Callable<T> callable;
    /**
     * Both checks default to on, so the found and authenticated flags apply unless a setter turns
     * them off.
     */
    private boolean checkAuthDevice = true;
    private boolean checkFindDevice = true;
    private boolean isAuthDevice;
    private boolean isFindDevice;

    CashboxOperation(Callable<T> callable, boolean isFindDevice, boolean isAuthDevice) {
        this.callable = callable;
        this.isFindDevice = isFindDevice;
        this.isAuthDevice = isAuthDevice;
    }

    private Result<T, State> accessTokenErrorResult() {
        return ResultHelper.createResult(true, State.AUTH_ACCESS_ERROR, null);
    }

    /**
     * Passes when the device is authenticated or the check is switched off.
     */
    private boolean checkOnAuthDevice() {
        return isAuthDevice || !checkAuthDevice;
    }

    private boolean checkOnFindDevice() {
        return isFindDevice || !checkFindDevice;
    }

    private State parseTokenException(TokenException e) {
        // A cause that is not a FiscalTokenException, or a null cause, maps to an unknown error.
        if (!(e.getCause() instanceof FiscalTokenException)) {
            return State.UNKNOWN_CASHBOX_ERROR;
        }
        FiscalTokenException cause = (FiscalTokenException) e.getCause();
        // The numeric code of the underlying fiscal exception selects the State.
        return State.byCode(cause.getCode());
    }

    private Result<T, State> successResult(T result) {
        return ResultHelper.successResult(result);
    }

    private Result<T, State> tockenErrorResult(final TokenException exception) {
        return ResultHelper.createErrorResult(parseTokenException(exception));
    }

    private Result<T, State> unknownTokenErrorResult() {
        return ResultHelper.createResult(true, State.UNKNOWN_CASHBOX_ERROR, null);
    }

    private Result<T, State> unpluggedErrorResult() {
        return ResultHelper.pluggedCashboxError();
    }

    private Result<T, State> unsupportedTokenErrorResult() {
        return ResultHelper.createResult(true, State.UNSUPPORTED_CASHBOX_ERROR, null);
    }

    /**
     * The find check runs before the auth check, so a device that is both missing and
     * unauthenticated reports unplugged. A null value from the callable is still wrapped as
     * success.
     */
    public Result<T, State> execute() {
        Result<T, State> result;
        if (checkOnFindDevice()) {
            if (checkOnAuthDevice()) {
                try {
                    result = successResult(callable.call());
                } catch (UnpluggedTokenException ignored) {
                    result = unpluggedErrorResult();
                } catch (TokenException te) {
                    result = tockenErrorResult(te);
                } catch (UnsupportedTokenTypeException ignored) {
                    result = unsupportedTokenErrorResult();
                } catch (CashboxException ce) {
                    result = ResultHelper.createErrorResult(ce.getState());
                } catch (Exception ignored) {
                    result = unknownTokenErrorResult();
                }
            } else {
                result = accessTokenErrorResult();
            }
        } else {
            result = unpluggedErrorResult();
        }
        return result;
    }

    public CashboxOperation<T> setCheckAuthDevice(boolean checkOnAuthDevice) {
        this.checkAuthDevice = checkOnAuthDevice;
        return this;
    }

    public CashboxOperation<T> setCheckFindDevice(boolean checkOnFindDevice) {
        this.checkFindDevice = checkOnFindDevice;
        return this;
    }

}
