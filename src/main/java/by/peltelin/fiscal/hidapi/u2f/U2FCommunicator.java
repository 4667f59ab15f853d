/*
 * Frames commands and responses as 64-byte HID packets on the fixed channel given to the
 * constructor. write puts a 4-byte channel, a command byte, a 2-byte big-endian length and up to
 * 57 payload bytes in the first packet. Any further bytes go in continuation packets, each holding
 * the channel, a sequence byte and up to 59 bytes. read rebuilds one response from the same layout
 * and checks its channel and command. Byte helpers handle the big-endian numbers, and a debug hook
 * chosen once per class can dump each packet in hex.
 */
package by.peltelin.fiscal.hidapi.u2f;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.shared.HidDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class U2FCommunicator {

    /**
     * Chosen once when the class loads: only the value "true", in any case, of the u2f.debug
     * system property turns on hex dumps to standard output; otherwise every debug call does
     * nothing.
     */
    private static final Debug DEBUGGER = "true".equalsIgnoreCase(System.getProperty("u2f.debug", "false")) ? new ConsoleDebug() : new EmptyDebug();

    /**
     * 64 minus the 7-byte first header leaves 57 payload bytes; 64 minus the 5-byte continuation
     * header leaves 59.
     */
    private static final int PACKET_LEN = 64;
    private static final int FIRST_PACKET_HEADER_LEN = 7;
    private static final int FIRST_PACKET_PAYLOAD_LEN = PACKET_LEN - FIRST_PACKET_HEADER_LEN;
    private static final int CONTINUATION_PACKET_HEADER_LEN = 5;
    private static final int CONTINUATION_PACKET_PAYLOAD_LEN = PACKET_LEN - CONTINUATION_PACKET_HEADER_LEN;

    /**
     * Written as the first four big-endian bytes of every outgoing packet and required at the
     * start of every incoming one.
     */
    private final int channel;
    private final HidDevice device;

    public U2FCommunicator(int channel, HidDevice device) {
        this.channel = channel;
        this.device = device;
    }

    private void debug(String msg, byte[] data) {
        DEBUGGER.debug(msg, data);
    }

    /**
     * Reassembles one response for the command; the first packet's 2-byte length says how many
     * payload bytes to collect across packets.
     */
    private byte[] readAll(int command) throws IOException, DeviceNotConnectedException {
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        byte[] nextPacket;
        // left is the number of payload bytes still expected; the first packet's length field sets
        // it and each copied chunk lowers it.
        int left = 0;
        int packetCounter = 0;
        byte[] nextPacketChunk;
        while (true) {
            nextPacket = device.read();
            if (nextPacket == null) {
                throw new IOException("Read failed. No data received");
            }
            debug("read packet [" + packetCounter + "] ", nextPacket);
            byte[] channel = new byte[4];
            if (packetCounter == 0) {
                // Only the header length is checked; a packet shorter than header plus chunk makes
                // System.arraycopy throw IndexOutOfBoundsException rather than IOException.
                if (nextPacket.length < FIRST_PACKET_HEADER_LEN) {
                    throw new IOException("Invalid packet received");
                }
                byte[] responseDesc = new byte[1];
                byte[] length = new byte[2];
                System.arraycopy(nextPacket, 0, channel, 0, 4);
                System.arraycopy(nextPacket, 4, responseDesc, 0, 1);
                System.arraycopy(nextPacket, 5, length, 0, 2);
                int receivedChannel = bytesToInt(channel);
                // The response byte is read unsigned, 0..255, so it can match only a command
                // passed in that range.
                int receivedCommand = bytesToInt(responseDesc, 1);
                // Example: header bytes 00 00 00 01 | 83 | 00 46 give channel 1, command 131 and
                // left 70, so the first chunk takes 57 bytes and one continuation chunk takes the
                // last 13.
                left = bytesToInt(length, 2);
                if (receivedChannel != this.channel) {
                    throw new IOException("Unexpected channel \"" + receivedChannel + "\" received");
                }
                if (command != receivedCommand) {
                    throw new IOException("Invalid command \"" + receivedCommand + "\" received");
                }
                // Copying min(57, left) drops any padding after the payload; a zero length gives
                // an empty chunk, and the method then returns an empty array.
                nextPacketChunk = new byte[Math.min(FIRST_PACKET_PAYLOAD_LEN, left)];
                System.arraycopy(nextPacket, FIRST_PACKET_HEADER_LEN, nextPacketChunk, 0, nextPacketChunk.length);
            } else {
                if (nextPacket.length < CONTINUATION_PACKET_HEADER_LEN) {
                    throw new IOException("Invalid continuation packet received");
                }
                // Only the channel is compared on continuation packets; the byte after it is
                // skipped.
                System.arraycopy(nextPacket, 0, channel, 0, 4);
                int receivedChannel = bytesToInt(channel);
                if (receivedChannel != this.channel) {
                    throw new IOException("Unexpected channel \"" + receivedChannel + "\" received");
                }
                nextPacketChunk = new byte[Math.min(CONTINUATION_PACKET_PAYLOAD_LEN, left)];
                System.arraycopy(nextPacket, CONTINUATION_PACKET_HEADER_LEN, nextPacketChunk, 0, nextPacketChunk.length);
            }
            resultStream.write(nextPacketChunk);
            // Each chunk is capped at left, so left steps down and the loop ends on the packet
            // that completes the declared length.
            left -= nextPacketChunk.length;
            if (left == 0) {
                break;
            } else if (left < 0) {
                throw new IOException("Corrupted packet sequence");
            }
            packetCounter++;
        }

        return resultStream.toByteArray();
    }

    /**
     * Passes the packet to the device after the optional hex dump and returns the device's write
     * result unchanged.
     */
    private int send(byte[] packet) throws IOException, DeviceNotConnectedException {
        debug("write next packet: ", packet);
        return device.write(packet);
    }

    /**
     * Blocks until a whole response for the command arrives; a mismatched channel or command, or a
     * short packet, raises IOException.
     */
    public byte[] read(int command) throws IOException, DeviceNotConnectedException {
        return readAll(command);
    }

    public int write(int command, byte[] data) throws IOException, DeviceNotConnectedException {
        // Data of up to 57 bytes goes out as one packet of 7 + length bytes with no padding;
        // larger data goes as a full first packet followed by continuation packets.
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        byte[] channelBytes = intToBytes(channel);
        resultStream.write(channelBytes);
        // Only the low 8 bits of command are sent.
        byte commandBytes = (byte) command;
        resultStream.write(commandBytes);

        int data_size = data.length;
        byte[] dataLength = shortToBytes((short) data_size);
        resultStream.write(dataLength);
        // Example: 130 data bytes give a first packet with 57 of them; the other 73 are split into
        // continuation packets of 59 and 14 bytes with sequence bytes 0 and 1.
        if (data_size > FIRST_PACKET_PAYLOAD_LEN) {
            byte[] firstPacketPayload = new byte[FIRST_PACKET_PAYLOAD_LEN];
            int remainLen = data_size - FIRST_PACKET_PAYLOAD_LEN;
            byte[] remainPayload = new byte[remainLen];
            System.arraycopy(data, 0, firstPacketPayload, 0, FIRST_PACKET_PAYLOAD_LEN);
            System.arraycopy(data, FIRST_PACKET_PAYLOAD_LEN, remainPayload, 0, remainLen);
            resultStream.write(firstPacketPayload);
            byte[] packet = resultStream.toByteArray();
            int firstSent = send(packet);
            // A negative result from any send is returned at once, and the packets after it are
            // not sent.
            if (firstSent < 0) return firstSent;
            // The total starts at one less than the first send's result and adds each continuation
            // send's result as it is.
            int sum = firstSent - 1;
            byte[][] split = split(remainPayload, CONTINUATION_PACKET_PAYLOAD_LEN);
            for (int i = 0; i < split.length; i++) {
                ByteArrayOutputStream continuePacketStream = new ByteArrayOutputStream();
                byte[] contChannelBytes = intToBytes(channel);
                continuePacketStream.write(contChannelBytes);
                // write(int) keeps only the low byte of i, so sequence bytes count 0, 1, 2 and so
                // on from the first continuation packet.
                continuePacketStream.write(i);
                continuePacketStream.write(split[i]);
                byte[] continuePacket = continuePacketStream.toByteArray();
                int continuationSent = send(continuePacket);
                if (continuationSent < 0) return continuationSent;
                sum += continuationSent;
            }

            return sum;
        }

        resultStream.write(data);
        byte[] packetData = resultStream.toByteArray();

        return send(packetData);
    }

    // Reads the first 'byteCount' bytes as a big-endian unsigned value.
    // Throws if more than 4 bytes are requested.
    private final int bytesToInt(byte[] bytes, int byteCount) {
        // Example: {0x01, 0x02} with byteCount 2 gives 258; with 4 bytes, a first byte of 0x80 or
        // more gives a negative int.
        if (byteCount > 4) {
            throw new RuntimeException("Too big to fit in int");
        }
        int result = 0;
        for (int i = 0; i < byteCount; i++) {
            result = (result << 8) | (bytes[i] & 0xff);
        }
        return result;
    }

    private final byte[] shortToBytes(short x) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // ByteBuffer is big-endian by default, so 70 becomes {0x00, 0x46}.
        buffer.putShort(x);
        return buffer.array();
    }

    private final int bytesToInt(byte[] bytes) {
        return bytesToInt(bytes, 4);
    }

    private final byte[] intToBytes(int value) {
        // Big-endian, the reverse of bytesToInt: 1 becomes {0, 0, 0, 1}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    private final byte[][] split(byte[] array, int boundary) {
        // Cuts the array into consecutive pieces of boundary bytes with the remainder last; an
        // empty array gives an empty result.
        int length = array.length;
        int qty = (length + boundary - 1) / boundary;// This rounds up.
        byte[][] result = new byte[qty][];

        int from = 0;
        int to = 0;
        int i = 0;

        // Full pieces come first: for 73 bytes and boundary 59 this takes [0, 59), and the tail
        // [59, 73) is added below; on an exact multiple, to equals length and no tail is added.
        while (from + boundary <= length) {
            to += boundary;
            result[i] = Arrays.copyOfRange(array, from, to);// end index is exclusive
            from = from + boundary;
            i++;
        }
        if (to < length)
            result[i] = Arrays.copyOfRange(array, to, length);

        return result;
    }

    private static abstract class Debug {
        abstract void debug(String msg, byte[] data);
    }

    private static class EmptyDebug extends Debug {
        @Override
        void debug(String msg, byte[] data) {
        }
    }

    private static class ConsoleDebug extends Debug {
        @Override
        void debug(String msg, byte[] data) {
            // msg is used as the printf format, then each byte follows as two uppercase hex digits
            // and a space.
            System.out.printf(msg);
            for (int i = 0; i < data.length; i++) {
                System.out.printf("%02X ", data[i]);
            }
            System.out.println();
        }
    }

}
