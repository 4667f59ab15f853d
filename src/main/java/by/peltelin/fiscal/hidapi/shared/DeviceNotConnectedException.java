/*
 * Checked exception signalling that a device is not connected; its constructors only pass message
 * and cause through to Exception.
 */
package by.peltelin.fiscal.hidapi.shared;

public class DeviceNotConnectedException extends Exception {
	private static final long serialVersionUID = 7881127815216732218L;

	public DeviceNotConnectedException() {
		super();
	}

	public DeviceNotConnectedException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeviceNotConnectedException(String message) {
		super(message);
	}

	public DeviceNotConnectedException(Throwable cause) {
		super(cause);
	}
}
