package by.peltelin.fiscal.hidapi.shared;

import java.io.IOException;

/**
 * An opened HID device exchanging fixed-size reports.
 */
public abstract class HidDevice {

	public abstract void close();

	public abstract HidDeviceInfo getHidDeviceInfo();

	public abstract int getTimeout();

	public abstract void setTimeout(int timeoutMillis);

	public abstract byte[] read() throws IOException, DeviceNotConnectedException;

	public abstract int write(byte[] data) throws IOException, DeviceNotConnectedException;
}
