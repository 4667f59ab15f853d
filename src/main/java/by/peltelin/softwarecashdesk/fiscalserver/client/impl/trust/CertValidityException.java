package by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust;

import java.security.cert.CertificateException;

/**
 * A certificate check that failed with a verify result code.
 */
public class CertValidityException extends CertificateException {
    private final int code;

    /**
     * code keeps the verify status, so callers can branch without parsing the message.
     */
    public CertValidityException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
