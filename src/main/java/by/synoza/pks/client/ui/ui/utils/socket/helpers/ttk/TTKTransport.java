/*
 * Reads and writes framed messages over a pair of byte streams. Each frame starts with a two-byte
 * length and a block of that many bytes. If the block is four bytes long, it is a protocol name,
 * followed by a four-byte length and the message body. Any other block length is taken as a bare
 * JSON message. receiveMessage parses incoming frames into TTKMessage, sendMessage builds a JSON
 * purchase frame, and both paths clear the shared connected flag through setConnectionLost when a
 * frame is bad or the stream ends.
 */
package by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk;

import by.synoza.pks.client.ui.ui.utils.socket.helpers.Convertors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTKTransport {
    private final InputStream in_;
    private final OutputStream out_;
    /**
     * Only ever goes from true to false, through setConnectionLost; it is read and written under
     * the instance lock.
     */
    private boolean connected_ = true;

    public TTKTransport(InputStream in, OutputStream out) {
        in_ = in;
        out_ = out;
        connected_ = true;
    }

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Turns each byte into two uppercase hex digits, so 0x1F becomes "1F". Masking with 0xFF stops
     * negative bytes from sign-extending.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Keeps reading until the buffer is full, because one read may return fewer bytes than asked.
     * Returns -1 on end of stream even if part of the buffer was filled.
     */
    private int readRest(byte[] buf, int read) throws IOException {
        while (read < buf.length) {
            int n = in_.read(buf, read, buf.length - read);
            if (n == -1)
                return -1;
            read += n;
        }
        return read;
    }

    /**
     * Pads the bytes read with leading zeros to four and reads them as a big-endian int, so 00 04
     * becomes 00 00 00 04, which is 4. Returns null when the first read returns 0.
     */
    private Integer receiveLength2Bytes() throws IOException {
        int len;

        byte[] recv_msg_length = new byte[2];
        int read = in_.read(recv_msg_length, 0, 2);
        if (read > 0)
            read = readRest(recv_msg_length, read);
        if (read == -1) {
            throw new IOException("socket closed");
        }
        else
            if (read <= 0)
                return null;

        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byte [] zero = new byte [4 - read];
        byteBuffer.put(zero, 0, zero.length);
        byteBuffer.put(recv_msg_length, 0, read);
        byteBuffer.position(0);

        len = byteBuffer.getInt();
        return len;
    }

    private Integer receiveLength4byte() throws IOException {
        int len;
        byte[] recvByteLen = new byte[4];
        int read = in_.read(recvByteLen, 0, 4);
        if (read > 0)
            read = readRest(recvByteLen, read);
        if (read == -1) {
            throw new IOException("socket closed");
        }
        else
            if (read <= 0)
                return null;
        // When all four bytes are read, no padding is added, so a set high bit gives a negative
        // int, which the caller rejects.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byte [] zero = new byte [4 - read];
        byteBuffer.put(zero, 0, zero.length);
        byteBuffer.put(recvByteLen, 0, read);
        byteBuffer.position(0);

        len = byteBuffer.getInt();
        return len;
    }

    private void writeLength2bytes(ByteArrayOutputStream out, byte [] data) throws IOException {
        //2 байта длины протокола (20 -> 00 00 00 14)
        byte[] raw_len = Convertors.intToByteArray(data.length);
        // Keeps only bytes 2 and 3 of the four-byte array, so the frame header is two bytes wide.
        out.write(Arrays.copyOfRange(raw_len, 2, 4));
    }

    private void writeLength4bytes(ByteArrayOutputStream out, byte [] data) throws IOException {
        //4 байта длины сообщения (20 -> 00 00 00 14)
        byte[] raw_len = Convertors.intToByteArray(data.length);
        out.write(raw_len);
    }

    public synchronized boolean connected() {
        return connected_;
    }

    public TTKMessage receiveMessage() throws IOException {
        String protocol_name;
        byte[] msg;
        Integer protocol_length, msg_length;

        //2 байта длины протокола (20 -> 00 00 00 14)
        protocol_length = receiveLength2Bytes();
        if (protocol_length == null)
            return null;

        // Неверная длина
        if (protocol_length <= 0) {
            Timber.d("received wrong message length, breaking connection");
            setConnectionLost();
            throw new IOException("wrong length");
        }

        //имя протокола либо само сообщение
        msg = new byte[protocol_length];
        int read = in_.read(msg, 0, protocol_length);
        if (read > 0)
            read = readRest(msg, read);
        if (read == -1) {
            setConnectionLost();
            throw new IOException("socket closed");
        }

        // Catches a partial read that reached neither the full length nor end of stream.
        if ( (read != protocol_length) || (protocol_length <= 0) )
            return null;

        // 4 байта - имя протокола, за ним следуют длина и само сообщение
        if (protocol_length == 4) {
            protocol_name = new String(msg);
            //длина сообщения
            msg_length = receiveLength4byte();
            if (msg_length == null)
                return null;

            // Неверная длина
            if (msg_length < 0) {
                Timber.d("received wrong message length, breaking connection");
                setConnectionLost();
                throw new IOException("wrong length");
            }
            //само сообщение
            msg = new byte[msg_length];
            read = in_.read(msg, 0, msg_length);
            if (read > 0)
                read = readRest(msg, read);
            if (read == -1) {
                setConnectionLost();
                throw new IOException("socket closed");
            }

        } else {
            // Any other block length means the block itself is the message body.
            protocol_name = "JSON";
        }

        TTKProtocol proto = TTKProtocol.getProtocolByName(protocol_name);
        // An unknown name returns null without marking the connection lost.
        if (proto == null){
            Timber.d("Unknown protocol: " + protocol_name);
            return null;
        }

        return TTKMessage.parseResponseMessage(proto, msg);
    }

    public synchronized boolean sendMessage(Double amount, String ecr, Long ern) throws IOException {
        // Converts to minor units, for example 12.345 becomes 1234.5 and is rounded to 1235. A
        // null amount throws on unboxing.
        long am = Math.round(amount*100);

        JSONObject pays = new JSONObject();
        try {
            pays.put("message_id", "PUR");
            pays.put("ecr", ecr);
            pays.put("ern", ern);
            pays.put("transaction_amount", am);
            JSONObject trans = new JSONObject();
            trans.put("no_receipts", false);
            pays.put("transaction_mode",trans);
        } catch (JSONException e){
            e.printStackTrace();
        }


        String message = pays.toString();

        byte[] protocol_name, message_byte = message.getBytes();
        ByteArrayOutputStream out;

        protocol_name = "JSON".getBytes();
        // Builds the whole frame in memory so that it goes out in a single write under the lock.
        out = new ByteArrayOutputStream();
        //2 байта длины протокола (20 -> 00 00 00 14)
        writeLength2bytes(out, protocol_name);
        // название протокола в виде строки
        out.write(protocol_name);
        //4 байта длины сообщения (20 -> 00 00 00 14)
        writeLength4bytes(out, message_byte);
        // само сообщение (json сериализация)
        out.write(message_byte);

        Timber.d("" + bytesToHex(out.toByteArray()));
        out_.write(out.toByteArray());

        // Returns true whenever no exception is thrown.
        return true;
    }

    public synchronized void setConnectionLost() {
        connected_ = false;
    }
}
