/*
 * Runs one cash box operation and always turns the outcome into a Result<T, State> instead of
 * throwing. execute first checks the found-device and authorised-device flags, in that order; if
 * either check fails, the callable is never invoked. Otherwise it calls the callable and maps each
 * kind of exception to an error State. The two setters can turn either check off and return this
 * for chaining. They must be called before execute to have any effect.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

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

import timber.log.Timber;

class CashBoxOperationProxy<T> {
    private static final int ERROR_CODE_GROUP = 1;
    private static final Pattern ERROR_PATTERN = Pattern.compile(".*\\[{1}(\\d+)\\]{1}.*");
    private static int ERROR_RADIX = 16;

    /**
     * Device found flag fixed at construction; when it is false and checking is on, execute
     * returns an unplugged error.
     */
    private boolean isFindDevice;
    private boolean checkFindDevice = true;

    private boolean isAuthDevice;
    private boolean checkAuthDevice = true;

    private Callable<T> callable;

    CashBoxOperationProxy(Callable<T> callable, boolean isFindDevice, boolean isAuthDevice) {
        this.callable = callable;
        this.isFindDevice = isFindDevice;
        this.isAuthDevice = isAuthDevice;
    }

    private Result<T, State> accessTokenErrorResult() {
        return ResultHelper.createResult(true, State.AUTH_ACCESS_ERROR, null);
    }

    private boolean checkOnAuthDevice() {
        // True when the device is authorised or the check is disabled. With isAuthDevice false and
        // checkAuthDevice true it is false, and execute gives AUTH_ACCESS_ERROR.
        return isAuthDevice || !checkAuthDevice;
    }

    private boolean checkOnFindDevice() {
        // With isFindDevice false and checkFindDevice true this is false, so execute gives the
        // unplugged error before looking at authorisation.
        return isFindDevice || !checkFindDevice;
    }

    private State parseTokenException(TokenException e) {
        // A cause that is not a FiscalTokenException, or a null cause, maps to an unknown error.
        if (!(e.getCause() instanceof FiscalTokenException)) {
            return State.UNKNOWN_CASHBOX_ERROR;
        }
        FiscalTokenException fiscalTokenException = (FiscalTokenException) e.getCause();
        int code = fiscalTokenException.getCode();
        // The numeric code from the underlying token error picks the State, so device error codes
        // reach the caller.
        return State.byCode(code);
    }

    private Result<T, State> successResult(T operationValue) {
        return ResultHelper.successResult(operationValue);
    }

    private Result<T, State> tockenErrorResult(TokenException e) {
        State state = parseTokenException(e);
        return ResultHelper.createErrorResult(state);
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
     * Java rejects a catch for a subtype placed after its supertype, so keep the order of these
     * clauses when adding new ones. The final Exception clause maps anything else to
     * UNKNOWN_CASHBOX_ERROR.
     */
    public Result<T, State> execute() {
        Result<T, State> result;
        if (checkOnFindDevice()) {
            if (checkOnAuthDevice()) {
                try {
                    // A null return from the callable is still wrapped as a success.
                    result = successResult(callable.call());
                } catch (UnpluggedTokenException e) {
                    Timber.e(e);
                    result = unpluggedErrorResult();
                } catch (TokenException e) {
                    Timber.e(e);
                    result = tockenErrorResult(e);
                } catch (UnsupportedTokenTypeException e) {
                    Timber.e(e);
                    result = unsupportedTokenErrorResult();
                } catch (CashboxException e) {
                    Timber.e(e);
                    // A CashboxException already carries its State, so that State is passed on
                    // unchanged.
                    result = ResultHelper.createErrorResult(e.getState());
                } catch (Exception e) {
                    Timber.e(e);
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

    /**
     * Passing false makes checkOnAuthDevice true whatever isAuthDevice holds.
     */
    public CashBoxOperationProxy<T> setCheckAuthDevice(boolean checkAuthDevice) {
        this.checkAuthDevice = checkAuthDevice;
        return this;
    }

    public CashBoxOperationProxy<T> setCheckFindDevice(boolean checkFindDevice) {
        this.checkFindDevice = checkFindDevice;
        return this;
    }
}
