/*
 * Frames terminal messages over a pair of byte streams. Reading starts with a 2-byte length; if
 * that first payload is 4 bytes long it is taken as a protocol name, followed by a 4-byte length
 * and the body, and otherwise it is the body itself. The body is passed to
 * TTKMessage.parseResponseMessage. Sending always writes the named form, with the name JSON and a
 * JSON body built from the call's arguments. A bad length, or the end of the stream while reading
 * a body, clears the connected flag that callers poll through connected(). Sends and the flag
 * accessors are synchronized on this object; receives are not.
 */
package azur.terminal.helpers.ttk;

import android.annotation.SuppressLint;
import android.util.Log;

import azur.terminal.helpers.Convertors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTKTransport {
    private final InputStream in_;
    private final OutputStream out_;

    private boolean connected_ = true;

    public TTKTransport(InputStream in, OutputStream out) {
        in_ = in;
        out_ = out;
        connected_ = true;
    }

    final private static char[] hexArray = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Each byte becomes two uppercase hex characters. Masking with 0xFF stops negative bytes from
     * sign-extending, so (byte)0xF0 gives v = 240 and the text F0.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Keeps reading into buf from offset result until the buffer is full, covering reads that
     * return fewer bytes than asked. Returns -1 if the stream ends midway. A first read of 0 or -1
     * is passed back unchanged, because the loop only runs for a positive partial count.
     */
    private int readRest(byte[] buf, int result) throws IOException {
        while (result > 0 && result < buf.length) {
            int n = in_.read(buf, result, buf.length - result);
            if (n == -1) return -1;
            result += n;
        }
        return result;
    }

    /**
     * Reads the frame length as an unsigned big-endian value from 0 to 65535; for example, bytes
     * 00 04 give 4. Throws at end of stream and returns null when the first read delivered
     * nothing.
     */
    private Integer receiveLength2Bytes() throws IOException {
        byte[] rlength = new byte[2];
        int result = in_.read(rlength,0,rlength.length);
        result = readRest(rlength, result);
        if (result == -1) throw new IOException("socket closed");
        if (result <= 0) return null;
        ByteBuffer input;
        // left-pad the received bytes with zeros up to a 4-byte int
        int paddingLength = 4 - result;
        byte[] padding = new byte[paddingLength];
        input = ByteBuffer.allocate(4);
        input.put(padding,0,padding.length);
        input.put(rlength,0,result);
        ((Buffer) input).position(0);
        return input.getInt();
    }

    /**
     * Same steps as receiveLength2Bytes over four bytes, so the value is a signed int. A first
     * byte of 80 hex or above gives a negative length, which receiveMessage rejects.
     */
    private Integer receiveLength4byte() throws IOException {
        byte[] rlength = new byte[4];
        ByteBuffer input = null;
        int result = in_.read(rlength,0,rlength.length);
        result = readRest(rlength, result);
        if (result == -1) throw new IOException("socket closed");
        if (result <= 0) return null;
        int paddingLength = rlength.length - result;
        byte[] padding = new byte[paddingLength];
        input = ByteBuffer.allocate(4);
        input.put(padding,0,padding.length);
        input.put(rlength,0,result);
        ((Buffer) input).position(0);
        return input.getInt();
    }

    public synchronized boolean connected() {
        return connected_;
    }

    /*
     * receiveMessage
     * returns null if no complete message was read or the protocol is unknown.
     * throws IOException if connection lost or read exception
     */
    public TTKMessage receiveMessage() throws  IOException {
        Integer length = receiveLength2Bytes();
        if (length == null) return null;
        // A 2-byte length cannot be negative, so this check in practice rejects only zero.
        if (length <= 0) {
            Timber.e("received wrong message length, breaking connection");
            setConnectionLost();
            throw new IOException("wrong length");
        }
        byte[] buffer = new byte[length];
        int result = in_.read(buffer,0,buffer.length);
        result = readRest(buffer, result);
        if (result == -1) {
            setConnectionLost();
            throw new IOException("socket closed");
        }
        // result differs from length only when the first read returned 0, and then the frame is
        // dropped with null.
        if (result != length || length <= 0) return null;
        String proto;
        // A 4-byte first payload is read as a protocol name, such as the JSON that sendMessage
        // writes; any other length means the payload is already the body, handled as JSON.
        if (length == 4) {
            proto = new String(buffer);
            length = receiveLength4byte();
            if (length == null) return null;
            if (length <= 0) {
                Timber.e("received wrong message length, breaking connection");
                setConnectionLost();
                throw new IOException("wrong length");
            }
            buffer = new byte[length];
            result = in_.read(buffer,0,buffer.length);
            result = readRest(buffer, result);
            if (result == -1) {
                setConnectionLost();
                throw new IOException("socket closed");
            }
        }
        else {
            proto = "JSON";
        }
        // The name is decoded with the platform charset. An unknown name drops the message but
        // keeps the connection.
        TTKProtocol protocol = TTKProtocol.getProtocolByName(proto);
        if (protocol == null) {
            Timber.e("Unknown protocol: " + proto);
            return null;
        }
        return TTKMessage.parseResponseMessage(protocol, buffer);
    }

    /*
     * Sends a JSON request framed by the protocol name and the body length.
     */
    @SuppressLint("LogNotTimber")
    public synchronized boolean sendMessage(Double amount, String ecr, Long ern, String message_id, String rrn, String srv_sub_function) throws IOException {
        
        // Converts the amount to integer cents. The double's exact binary value is scaled by 100
        // and rounded half-even; for example, 0.125 becomes 12.5 and then 12.
        BigDecimal centAmount = new BigDecimal("100");
        BigDecimal result = new BigDecimal(amount).multiply(centAmount);
        int centInt = result.setScale(0, RoundingMode.HALF_EVEN).intValue();

        JSONObject data = new JSONObject();
        try {
            data.put("message_id",message_id);
            data.put("ecr",ecr);
            data.put("ern",ern);
            // rrn and srv_sub_function must not be null, since isEmpty is called on them; empty
            // strings leave their keys out of the request.
            if (!rrn.isEmpty()) {
                data.put("rrn", rrn);
            }
            // A zero or negative amount sends neither transaction_mode nor transaction_amount.
            if (centInt > 0) {
                JSONObject subData = new JSONObject();
                subData.put("no_receipts", false);
                data.put("transaction_mode", subData);
                data.put("transaction_amount", centInt);
            }
            if (!srv_sub_function.isEmpty()) {
                // The value sent is always the string 2 whenever srv_sub_function is non-empty;
                // its content is not read.
                data.put("srv_subfunction","2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body =  data.toString();
        Log.d("TTKTransport","TTKTransport body request ="+body);
        byte[] protocol = "JSON".getBytes();
        byte[] message = body.getBytes();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The frame order matches receiveMessage: the 2-byte length of the name, the name, the
        // 4-byte length of the body, then the body.
        writeLength2bytes(output, protocol);
        output.write(protocol);
        writeLength4bytes(output, message);
        output.write(message);
        Log.d("TAG",""+bytesToHex(output.toByteArray()));
        // The whole frame goes out in one write, and the method returns true whenever no exception
        // is thrown.
        out_.write(output.toByteArray());
        return true;
    }

    private void writeLength2bytes(ByteArrayOutputStream out, byte[] data) throws IOException {
        byte[] fullLength = Convertors.intToByteArray(data.length);
        // Keeps the last two of the four bytes returned by Convertors.intToByteArray.
        byte[] shortLength = Arrays.copyOfRange(fullLength, 2, 4);
        out.write(shortLength);
    }

    private void writeLength4bytes(ByteArrayOutputStream out, byte[] data) throws IOException {
        out.write(Convertors.intToByteArray(data.length));
    }


    /**
     * Only clears the flag; the streams are left open.
     */
    public synchronized void setConnectionLost() {
        connected_ = false;
    }
}
