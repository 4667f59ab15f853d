package by.peltelin.fiscal.hidapi.token;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;

import java.io.IOException;

public interface IPacketSender<T> {

	/**
	 * Sends one packet to the token and returns the reply bytes.
	 */
	byte[] send(T packet) throws IOException, DeviceNotConnectedException, FiscalTokenException;
}
