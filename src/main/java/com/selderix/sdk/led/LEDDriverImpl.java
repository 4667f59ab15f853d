/*
 * Switches indicator LEDs 1 to 4 through MaxqManager.setIndicatorLED, using a zero-based index. It
 * also drives one shared sysfs brightness file. Turning any LED on writes "1" and arms a
 * 600-second countdown; turning one off re-arms the countdown at 20 seconds. When the countdown
 * runs out, a background thread writes "0". At most one countdown thread is started at a time;
 * later calls only reset lastControlTime.
 */
package com.selderix.sdk.led;

import android.device.MaxqManager;
import android.os.RemoteException;

import java.io.FileOutputStream;

public class LEDDriverImpl {
    private static final String TAG = "SELDERIX_printLog" +LEDDriverImpl.class.getSimpleName();
    private  static final String SYSTEM_LED_CONTROL = "sys/class/leds/ctrl/brightness";
    public static LEDDriverImpl ledDriver = null;
    private Thread controlThread = null;
    /**
     * Remaining seconds before the brightness file is cleared. It is written by callers and
     * counted down by the control thread.
     */
    private int lastControlTime = 0;
    private static MaxqManager mMaxqManager;
    private String project;

    /**
     * Sets the remaining time and starts the countdown thread only if none is running. For
     * example, turnOff during an on period cuts the remaining 600 to 20, and the thread then
     * writes "0" about 10 sleeps later.
     */
    private void controOfflLED(int second) {
        lastControlTime = second;
        if (controlThread == null) {
            controlThread = new Thread("ledControl") {
                @Override
                public void run() {
                    while (lastControlTime > 0) {
                        try {
                            // Interruptions are ignored; the loop still subtracts 2 and continues.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                        lastControlTime -= 2;
                    }

                    setBrightness("sys/class/leds/ctrl/brightness", "0".getBytes());
                    // Cleared after the final write so that the next call starts a new thread.
                    controlThread = null;
                }
            };

            controlThread.start();
        }
    }
    private void controlLED() {
        setBrightness("sys/class/leds/ctrl/brightness", "1".getBytes());
        controOfflLED(600);
    }

    public static LEDDriverImpl getInstance() {
        if (ledDriver == null) {
            ledDriver = new LEDDriverImpl();
        }
        // A single MaxqManager is shared statically across all uses.
        if (null == mMaxqManager) {
            mMaxqManager = new MaxqManager();
        }
            return ledDriver;
    }


    /**
     * 关闭LED灯
     * @param iLedNo
     * 灯号1-4
     * @throws RemoteException
     */
    public void turnOff(int iLedNo) throws RemoteException {


        // Numbers outside 1 to 4 are ignored silently, with no exception.
        if (iLedNo < 1 || 4 < iLedNo) {
            return;
        }
        setLight(iLedNo, false);
    }

    /**
     * 打开LED灯
     * @param iLedNo
     * 灯号1-4
     * @throws RemoteException
     */
    public void turnOn(int iLedNo) throws RemoteException {


        if (iLedNo < 1 || 4 < iLedNo) {
            return;
        }
        setLight(iLedNo, true);
    }

    private static synchronized void setBrightness(String path,byte[] buffer) {
        try {
            FileOutputStream fout = new FileOutputStream(path);
            fout.write(buffer);
            fout.close();
        } catch (Exception e) {
            // Any write failure, such as a missing file or denied access, is swallowed, so the
            // MaxqManager call in setLight still runs.
            ;
        } catch (Error e) {
            ;
        }

    }

    private void setLight(int ledNo, boolean isOpen) {
        if(isOpen){
            controlLED();
        }else{
            // Off does not clear the brightness file at once; it only shortens the countdown to 20
            // seconds.
            controOfflLED(20);
        }
        // Maps LED 1 to 4 onto index 0 to 3; 1 means on and 0 means off.
        mMaxqManager.setIndicatorLED(ledNo-1, isOpen?1:0);
    }


}
