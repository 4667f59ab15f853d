/*
 * Timeout error for device I/O; extending IOException lets it pass through methods that already
 * declare IOException while callers can still catch it on its own.
 */
package by.peltelin.fiscal.hidapi.shared;

import java.io.IOException;

public class DeviceTimeoutException extends IOException {
    private static final long serialVersionUID = 8296655831763003530L;

    public DeviceTimeoutException() {
    }

    public DeviceTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceTimeoutException(String message) {
        super(message);
    }

    public DeviceTimeoutException(Throwable cause) {
        super(cause);
    }
}
