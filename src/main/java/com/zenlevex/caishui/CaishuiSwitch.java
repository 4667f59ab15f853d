/*
 * Switches a USB port's power by writing to sysfs GPIO files and a one-byte control device, with
 * fixed sleeps between the steps. turnOn picks one of two power-up orders depending on whether a
 * usb1 entry exists under the USB devices directory. Power-down reads the control node first and
 * may stop after clearing it. The write helpers log failures and swallow them, so a failed step
 * never aborts the remaining steps. All methods are static and share only the path constants.
 */
package com.zenlevex.caishui;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;

/**
 * Switches the USB port on or off by driving GPIO lines and the USB control node.
 */
public class CaishuiSwitch {
    private static final String gpio47DirectionPath = "/sys/class/gpio/gpio47/direction";
    private static final String gpio47ValuePath = "/sys/class/gpio/gpio47/value";
    private static final String gpio48ValuePath = "/sys/class/gpio/gpio48/value";
    private static final String gpio88ValuePath = "/sys/class/gpio/gpio88/value";
    private static final String gpio93ValuePath = "/sys/class/gpio/gpio93/value";
    private static String TAG = "CaishuiSwitch";
    private static final String usbControlNodePath = "/dev/usb_control_node";
    private static final String otgUsbPath = "/sys/bus/usb/devices/usb1";

    /**
     * Returns true only when the usb1 path exists; a SecurityException from exists() is caught and
     * reported as absent.
     */
    private static boolean hasOtgUsb() {
        try {
            boolean fileExist = new File(otgUsbPath).exists();
            if (!fileExist) {
                Log.d(TAG, "haveOtgUSB = false");
            } else {
                Log.d(TAG, "haveOtgUSB = true");
                return true;
            }
        } catch (Exception e) {
            Log.d(TAG, "haveOtgUSB = exception false");
            return false;

        }
        return false;
    }

    private static void setGpio93(boolean on) {
        if (on) {
            writeGpioFile(gpio93ValuePath, "1");
        } else {
            writeGpioFile(gpio93ValuePath, "0");
        }
    }

    /**
     * The direction is set to out before every value write, so the value takes effect even if the
     * line was last configured as an input.
     */
    private static void setGpio47(boolean on) {
        writeGpioFile(gpio47DirectionPath, "out");
        if (on) {
            writeGpioFile(gpio47ValuePath, "1");
        } else {
            writeGpioFile(gpio47ValuePath, "0");
        }
    }

    /**
     * @param turnOn true to switch the port on, false to switch it off
     * @return false if the control node reported a value above 1 while switching off,
     * in which case only the control node is cleared; true otherwise
     */
    public static boolean turnOn(boolean turnOn) {
        Log.e(TAG, "turnOn=" + turnOn);
        if (turnOn) {
            // With usb1 present, gpio47 is not touched and gpio48 is enabled first. Without it,
            // gpio47 is raised for the sequence, gpio48 is enabled last with a 200 ms settle, and
            // gpio47 is then dropped.
            if (hasOtgUsb()) {
                setGpio48(true);
                sleep(100);

                setGpio93(true);
                sleep(50);

                writeGpioFile(gpio88ValuePath, "1");

                writeDevFile(usbControlNodePath, 1);

            } else {
                setGpio47(true);
                sleep(100);

                setGpio93(true);
                sleep(50);

                writeGpioFile(gpio88ValuePath, "1");

                setGpio48(true);
                sleep(200);

                setGpio47(false);

                writeDevFile(usbControlNodePath, 1);
            }
            return true;
        } else {
            // readDevFile returns 0 when the open or read fails or yields no bytes, so an
            // unreadable node takes the full power-down path.
            int status = readDevFile(usbControlNodePath);

            // A value above 1 leaves the power lines untouched
            if (status > 1) {
                writeDevFile(usbControlNodePath, 0);
                return false;
            }
            writeDevFile(usbControlNodePath, 0);
            sleep(50);

            // Lines are released roughly in reverse of the no-usb1 power-up, with the control node
            // cleared first.
            setGpio47(false);
            sleep(100);

            setGpio93(false);
            sleep(50);

            writeGpioFile(gpio88ValuePath, "0");
            sleep(50);

            setGpio48(false);
            sleep(100);

            // When usb1 exists, gpio47 is left driven high after power-down.
            if (hasOtgUsb()) {
                setGpio47(true);
            }
            return true;
        }

    }

    // gpio48 is active low
    private static void setGpio48(boolean on) {
        if (on) {
            writeGpioFile(gpio48ValuePath, "0");
        } else {
            writeGpioFile(gpio48ValuePath, "1");
        }
    }

    private static void writeGpioFile(String filePath, String value) {
        try {
            File fout = new File(filePath);
            // A missing or read-only node is logged and skipped rather than thrown, so the
            // caller's sequence keeps going.
            if (fout.exists() && fout.canWrite()) {
                BufferedWriter bw = new BufferedWriter(new FileWriter(fout.getAbsolutePath(), false));
                bw.write(value);
                bw.flush();
                bw.close();
                Log.d(TAG, "writeGpio filePath = " + filePath + " value = " + value);
            } else {
                Log.e(TAG, "writeGpio filePath "
                        + filePath + " exists=" + fout.exists() + " canWrite=" + fout.canWrite());
            }
        } catch (Exception e) {
            Log.e(TAG, "writeGpio filePath:" + filePath + " error: " + e);
        }
    }

    private static int writeDevFile(String devPath, int value) {
        try {
            File fout = new File(devPath);
            FileOutputStream fop = new FileOutputStream(fout);
            // Writes the raw byte (1 becomes 0x01), unlike writeGpioFile, which writes ASCII text.
            // The 1/0 result is ignored by turnOn.
            byte data = (byte) value;
            fop.write(new byte[]{data});
            fop.close();
            Log.d(TAG, "writeDevFile " + devPath + " value = " + value);
            return 1;
        } catch (Exception e) {
            Log.e(TAG, "writeDevFile " + devPath + " error: " + e);
            return 0;
        }
    }

    private static int readDevFile(String devPath) {
        int ch = 0;
        try {
            File fin = new File(devPath);
            FileInputStream fop = new FileInputStream(fin);
            byte[] arrayOfByte = new byte[1];
            int len = fop.read(arrayOfByte);
            Log.d(TAG, "getDevFile read len:" + len);
            if (len > 0) {
                // Java bytes are signed, so raw values 0x80 to 0xFF arrive negative, for example
                // 0xFF becomes -1, and do not pass the status > 1 check.
                ch = arrayOfByte[0];
                Log.d(TAG, "getDevFile " + devPath + " " + ch);
            }
            fop.close();
        } catch (Exception e) {
            Log.e(TAG, "getDevFile " + devPath + " error: " + e);
        }
        return ch;
    }

    /**
     * An interrupt is printed and cuts the delay short; the calling sequence continues with its
     * next step.
     */
    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
