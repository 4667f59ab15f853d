/*
 * A certificate check failure that carries a negative integer error code along with its message.
 * Two constructors derive the message from the code, and the other two take the message as given,
 * so getErrorCode is the dependable way to tell failures apart. As a CertificateException, it fits
 * any method that declares that checked exception.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.ca;

import java.security.cert.CertificateException;

public class CertificateVerificationException extends CertificateException {
    /**
     * The codes run from -1 to -10 with no duplicates, and only these values have a fixed message
     * text.
     */
    public static final int FAILED_TO_ABORT = -1;
    public static final int NO_TRUSTED_ROOT = -2;
    public static final int EXPIRED = -3;
    public static final int NOT_YET_VALID = -4;
    public static final int UNABLE_TO_PARSE = -5;
    public static final int INCORRECT_KEY_USAGE = -6;
    public static final int CRL_NOT_FOUND = -7;
    public static final int CRL_INVALID = -8;
    public static final int REVOKED = -9;

    public static final int OTHER_ERROR = -10;

    /**
     * Maps each known code to a fixed Russian message. Any other value falls to the default
     * branch: 5, for example, gives "Ошибка [5] проверки сертификата" with the number embedded.
     */
    private static String convertCodeToMessage(final int errorCode) {
        switch (errorCode) {
            case FAILED_TO_ABORT:
                return "Ошибка проверки сертификата";
            case NO_TRUSTED_ROOT:
                return "Невозможно построить удостоверяющую сертификат цепочку";
            case EXPIRED:
                return "Срок действия сертификата уже истёк";
            case NOT_YET_VALID:
                return "Срок действия сертификата ещё не наступил";
            case UNABLE_TO_PARSE:
                return "Невозможно разобрать сертификат";
            case INCORRECT_KEY_USAGE:
                return "Неверные атрибуты сертификата";
            case CRL_NOT_FOUND:
                return "Отсутствует информация об отзыве сертификата";
            case CRL_INVALID:
                return "Срок действия СОС недействителен";
            case REVOKED:
                return "Сертификат отозван";
            case OTHER_ERROR:
                return "Прочая ошибка";
            default:
                return "Ошибка [" + errorCode + "] проверки сертификата";
        }
    }

    private final int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public CertificateVerificationException(final int errorCode) {
        super(convertCodeToMessage(errorCode));
        this.errorCode = errorCode;
    }

    /**
     * The message is used exactly as passed and is not checked against the code.
     */
    public CertificateVerificationException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CertificateVerificationException(final int errorCode, final String message, final Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Keeps the cause for exception chaining, with the message still derived from the code.
     */
    public CertificateVerificationException(final int errorCode, final Throwable cause) {
        super(convertCodeToMessage(errorCode), cause);
        this.errorCode = errorCode;
    }
}
