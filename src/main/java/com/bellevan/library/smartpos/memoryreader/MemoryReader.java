package com.bellevan.library.smartpos.memoryreader;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.memoryreader.IMemoryReader;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * The memory card reader is driven by an object.
 */
public class MemoryReader {
    private static MemoryReader instance;
    Context context;

    /**
     * Constructor
     * @param context application context
     */
    private MemoryReader(Context context) {
        this.context = context;
    }

    /**
     * Getting an instance of a memory card reader
     * @param context application context
     * @return this instance, might be `null`
     */
    public static MemoryReader getInstance(Context context) {
        synchronized (MemoryReader.class) {
            if (!ServiceManager.checkServiceManager(context)) return null;
            if (instance == null) {
                instance = new MemoryReader(context);
            }
            return instance;
        }
    }

    /**
     * Close the memory card interface.
     * @return A result code indicating the result of the invoked operation
     */
    public int close() {
        if (android.os.Build.MODEL.equals("F100")) {
            return 21;
        }
        int result = -536674302;
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IMemoryReader reader = IMemoryReader.Stub.asInterface(manager.getMemoryCardReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            // Fixed 1024-byte buffers; only the first 6 bytes of the send buffer are used, passed
            // as length 6.
            byte[] m_sendbuf = new byte[1024];
            byte[] m_recvbuf = new byte[1024];
            int[] m_recvlen = new int[1];
            // Close command header; it differs from the open command only in the fourth byte, 0x01
            // instead of 0x00.
            m_sendbuf[0] = (byte) 0xFF;
            m_sendbuf[1] = (byte) 0xA4;
            m_sendbuf[2] = 0x00;
            m_sendbuf[3] = 0x01;
            m_sendbuf[4] = 0x01;
            m_sendbuf[5] = 0x00;

            result = reader.memCard(m_sendbuf,6, m_recvbuf, m_recvlen);
            // A nonzero result goes straight back; the response bytes are never inspected.
            if (result != 0){
                return result;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Open the memory card
     * @param mode Card type selector, sent as the last byte of the open command
     * @param recv Receives 4 bytes of the response, valid only if the card interface is returned successfully
     * @return A result code indicating the result of the invoked operation
     */
    public int openCard(int mode, BytesTypeValue recv) {
        if (android.os.Build.MODEL.equals("F100")) {
            return 21;
        }
        int result = -536674302;
        if (recv == null) {
            result = 1;
            return result;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IMemoryReader reader = IMemoryReader.Stub.asInterface(manager.getMemoryCardReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            // The response buffer is 1024 bytes, so the 4-byte copy below cannot overrun it even
            // on a short reply.
            byte[] m_sendbuf = new byte[1024];
            byte[] m_recvbuf = new byte[1024];
            int[] m_recvlen = new int[1];
            m_sendbuf[0] = (byte) 0xFF;
            m_sendbuf[1] = (byte) 0xA4;
            m_sendbuf[2] = 0x00;
            m_sendbuf[3] = 0x00;
            m_sendbuf[4] = 0x01;
            // Only the low 8 bits of mode are sent; for example 0x105 is sent as 0x05.
            m_sendbuf[5] = (byte) mode;

            result = reader.memCard(m_sendbuf, 6, m_recvbuf, m_recvlen);
            if (result != 0){
                return result;
            }
            byte[] res = new byte[4];
            // Skips the first 2 response bytes and takes bytes 2 to 5, whatever the length the
            // service reported in m_recvlen.
            System.arraycopy(m_recvbuf, 2, res, 0, 4);
            // Written only after a zero result, so a failed open leaves the caller's holder
            // untouched.
            recv.setData(res);
        }
        catch(RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Send an APDU to the memory card
     * @param send transport APDU
     * @param send_len APDU Length
     * @param recv Returns APDU
     * @param recv_len Returns APDU length
     * @return A result code indicating the result of the invoked operation
     */
    public int sendApdu(byte[] send, int send_len, byte[] recv, int[] recv_len) {
        if (android.os.Build.MODEL.equals("F100")) {
            return 21;
        }
        int result = -536674302;
        // Only the receive side is checked; a null send buffer is passed on to the service as is.
        if (recv == null || recv_len == null) {
            result = 1;
            return result;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IMemoryReader reader = IMemoryReader.Stub.asInterface(manager.getMemoryCardReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            result = reader.memCard(send, send_len, recv, recv_len);
            if (result != 0) {
                return result;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
