package com.bellevan.library.smartpos.serialport;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.serialport.ISerialPort;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

import java.nio.ByteBuffer;

/**
 * RS232 serial port accessed through the POS API service.
 * <p>
 * On the F100 model, open and close throw and the {@link ByteBuffer} read/write return 21.
 * Sample
 * <code>
 * byte[] buffer = new byte[1024];
 * int length;
 * <p>
 * try {
 * serialPort = SerialPort.getInstance(this);
 * serialPort.open(0);
 * serialPort.write("test ".getBytes(), 5);
 * length = serialPort.read(buffer, 5000);// 5s timeout
 * if(length > 0) {
 * Log.d(DEBUG_TAG,"data="+ new String(buffer, 0, length));
 * }
 * serialPort.close();
 * }catch (Exception e){
 * e.printStackTrace();
 * }
 * <code/>
 */
public class SerialPort {
    /**
     * Each call to open, close, read and write looks the service up again instead of keeping a
     * handle, so a rebind after a disconnect is picked up.
     */
    private final static String TAG = "SerialPort";
    /**
     * There is one shared instance, made on the first successful getInstance call. The context
     * passed in later calls is ignored.
     */
    private static SerialPort instance = null;
    private Context context;

    private SerialPort(Context context) {
        this.context = context;
    }

    /**
     * get serial port instance
     *
     * @param context Apk Context
     * @return the instance, or null if the service is not connected
     */
    public static SerialPort getInstance(Context context) {
        synchronized (SerialPort.class) {
            // Binding to the service is asynchronous, so early calls may return null until the
            // connection callback has stored the proxy.
            if (!ServiceManager.checkServiceManager(context)) {
                return null;
            }
            if (instance == null) {
                instance = new SerialPort(context);
            }
            return instance;
        }
    }

    /**
     * Initializes and opens the serial port device.
     *
     * @param port value passed to the service's init call
     * @throws IllegalArgumentException if the service is not connected or init/open fails
     * example:
     * <code>
     * try {
     * open(0);
     * ...
     * }catch (Excetion e){
     * ...
     * }finally {
     * close();
     * }
     * </code>
     */
    public void open(int port) throws Exception {
        // The model is checked before any service lookup, so on F100 this method never reaches the
        // service.
        if (Build.MODEL.equals("F100")) {
            throw new IllegalArgumentException("error=21");
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);
            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }
            // The port value is passed to the service unchanged, together with the fixed arguments
            // 78 and 8.
            int ret = serialport.init(port, 78, 8);
            if (ret != 0) {
                throw new IllegalArgumentException(String.format("init error %x", ret));
            }

            ret = serialport.open();
            if (ret != 0) {
                throw new IllegalArgumentException(String.format("open error %x", ret));
            }
        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Opens port 0 with the given baud, or port 1 (passed on as -1).
     *
     * @param port 0 or 1
     * @param baud used only for port 0
     */
    public void open(int port, int baud) throws Exception {
        if ((port != 0) && (port != 1)) {
            throw new IllegalArgumentException("port error ");
        }
        // Port 1 is sent as -1 and port 0 sends the baud value. For example, open(0, 9600) calls
        // open(9600), while open(1, 9600) calls open(-1).
        open((port == 1) ? (-1) : baud);
    }

    /**
     * close serial port device
     *
     * @throws IllegalArgumentException if the service is not connected or closing fails
     */
    public void close() throws Exception {
        if (Build.MODEL.equals("F100")) {
            throw new IllegalArgumentException("error=21");
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);

            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }
            int ret = serialport.close();
            if (ret != 0) {
                throw new IllegalArgumentException(String.format("error %x", ret));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());

        }
    }

    /**
     * read data from serial port
     *
     * @param buffer    data received
     * @param time_outs timeouts to be set，ms
     * @return int Data lengths received :0 if the read fails，other is count for effective data
     */
    public int read(byte[] buffer, int time_outs) throws Exception {

        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);

            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }
            BytesValue value = new BytesValue();

            int ret = serialport.read(value, time_outs);
            // A negative service result becomes 0, the same value an empty read returns.
            if (ret < 0) {
                return 0;
            }

            // The whole payload is copied, and its length is returned rather than ret. If buffer
            // is shorter than the payload the copy throws, and the exception is rewrapped.
            System.arraycopy(value.getData(), 0, buffer, 0, value.getData().length);
            return value.getData().length;

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());

        }
    }

    /**
     * read data from serial port
     *
     * @param buffer    data received, must be direct or backed by an array
     * @param time_outs timeouts to be set，ms
     * @return int Data lengths received :0 if the read fails，other is count for effective data
     */
    public int read(ByteBuffer buffer, int time_outs) throws Exception {
        // On F100 this returns 21 without touching the buffer or the service.
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);

            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }
            BytesValue value = new BytesValue();

            int ret = serialport.read(value, time_outs);
            if (ret < 0) {
                return 0;
            }
            // put writes at the current position and advances it. A payload larger than
            // remaining() throws BufferOverflowException, which is rewrapped.
            if (buffer.isDirect() || buffer.hasArray()) {
                buffer.put(value.getData());
            } else {
                throw new IllegalArgumentException("buffer is not direct and has no array");
            }

            return value.getData().length;

        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * write data to serial port
     *
     * @param buffer the data to be sent
     * @param count  Data length to send
     * @return int the actual data length written
     * @throws IllegalArgumentException if the service is not connected or the write fails
     */
    public int write(byte[] buffer, int count) throws Exception {
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);

            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            int ret = 0;
            // count is passed on unchanged, and the returned value is the count the service
            // reports.
            ret = serialport.write(buffer, count);
            if (ret < 0) {
                throw new IllegalArgumentException("write error");
            }
            return ret;

        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());

        }
    }

    /**
     * Similar to {@link #write(byte[], int)}
     *
     * @param buffer the data to be sent, must be direct or backed by an array
     * @param count  Data length to send
     * @return int the actual data length written
     * @throws Exception if there is communication error
     */
    public int write(ByteBuffer buffer, int count) throws Exception {
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager serviceManager = ServiceManager.getServiceManager(context);

            if (serviceManager == null) {
                throw new IllegalArgumentException("Service not connected");
            }

            ISerialPort serialport = ISerialPort.Stub.asInterface(serviceManager.getSerialPort());
            if (serialport == null) {
                throw new IllegalArgumentException("Service not connected");
            }
            if (buffer.isDirect() || buffer.hasArray()) {
                // Exactly count bytes are taken from the current position, which advances. If
                // fewer remain, BufferUnderflowException is thrown, and since it is not a
                // RemoteException it propagates unwrapped.
                byte[] bytes = new byte[count];
                buffer.get(bytes);

                int ret = 0;
                ret = serialport.write(bytes, count);
                if (ret < 0) {
                    throw new IllegalArgumentException("write error");
                }
                return ret;
            } else {
                throw new IllegalArgumentException("buffer is not direct and has no array");
            }
        } catch (RemoteException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
