/*
 * Hands HID device enumeration and opening to a backend that a factory supplies at creation. Both
 * calls run under one static lock shared by every instance, so they are serialized across
 * instances. A null backend makes either call throw IllegalStateException.
 */
package by.peltelin.fiscal.hidapi.shared;

import java.io.IOException;
import java.util.List;

public class HidApi {
	private static final Object lock    = new Object();
	private Backend             backend;

	private HidApi(Backend backend){
		this.backend = backend;
	}

	public static HidApi create(BackendFactory factory){
		return new HidApi(factory.createBackend());
	}

	public List<HidDeviceInfo> enumerateDevices(){
		synchronized (lock) {
			if (backend == null) {
				throw new IllegalStateException("Unsupported platform");
			}

			return backend.enumerateDevices();
		}
	}

	public HidDevice openDevice(HidDeviceInfo info) throws IOException {
		synchronized (lock) {
			if (backend == null) {
				throw new IllegalStateException("Unsupported platform");
			}

			return backend.openDevice(info);
		}
	}

}
