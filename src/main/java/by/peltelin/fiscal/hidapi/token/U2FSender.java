/*
 * Sends raw byte packets to a HID device through U2F framing, always with one command code fixed
 * at construction (cmdToken by default). The communicator is created on first send on channel 256
 * and then reused. Each send writes the packet, then reads the reply for the same command.
 */
package by.peltelin.fiscal.hidapi.token;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.shared.HidDevice;
import by.peltelin.fiscal.hidapi.u2f.U2FCommunicator;

import java.io.IOException;

class U2FSender implements IPacketSender<BytePacket> {

	public static final int cmdPing = 0x81;
	public static final int cmdToken = 0xC0;
	/**
	 * Channel number handed to U2FCommunicator by enrollChannel.
	 */
	private static final int DEFAULT_CHANNEL = 256;

	private final HidDevice device;
	private final int command;
	private U2FCommunicator u2f;

	public U2FSender(HidDevice device) {
		this(device, cmdToken);
	}

	private U2FCommunicator getU2f() {
		if (u2f == null) {
			u2f = new U2FCommunicator(enrollChannel(), device);
		}
		return u2f;
	}

	private int writeAndCheck(final U2FCommunicator u2f, final int command, final byte[] data)
			throws IOException, DeviceNotConnectedException {
		int result = u2f.write(command, data);
		// A negative write result becomes an IOException; send ignores the non-negative count.
		if (result < 0) {
			throw new IOException("Error sending data to the device");
		}
		return result;
	}

	/**
	 * Создает посылателя инструкций через U2F протокол
	 * 
	 * @param command - команда
	 */
	public U2FSender(HidDevice device, final int command) {
		this.device = device;
		this.command = command;
	}

	@Override
	public byte[] send(BytePacket instruction) throws IOException, DeviceNotConnectedException {
		U2FCommunicator communicator = getU2f();
		writeAndCheck(communicator, command, instruction.getArray());
		return communicator.read(command);
	}

	private int enrollChannel() {
		return DEFAULT_CHANNEL;
	}

}
