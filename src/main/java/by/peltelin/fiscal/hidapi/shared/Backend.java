package by.peltelin.fiscal.hidapi.shared;

import java.io.IOException;
import java.util.List;

/**
 * Platform access to HID devices: lists them and opens one.
 */
public abstract class Backend {

	public abstract List<HidDeviceInfo> enumerateDevices();

	public abstract HidDevice openDevice(HidDeviceInfo info) throws IOException;
}
