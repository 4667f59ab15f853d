package com.bellevan.library.smartpos.led;

import android.content.Context;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.led.ILED;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * The driver object for controlling the led lights.
 */
public class Led {
    /**
     * Each colour is one bit, so any combination fits in one mask; for example red and green give
     * 0x01 | 0x04 = 0x05.
     */
    private static final int LED_RED = 0x01;
    private static final int LED_YELLOW = 0x02;
    private static final int LED_GREEN = 0x04;
    private static final int LED_BLUE = 0x08;
    private static Led instance;
    Context context;

    /**
     * Constructor
     * @param context application context
     */
    private Led(Context context) {
        this.context = context;
    }

    /**
     * Get Led instance
     * @param context application context
     * @return this instance, might be `null`
     */
    public static Led getInstance(Context context) {
        // The service check runs before the cache, so a stored instance is not returned while the
        // check fails.
        synchronized (Led.class) {
            if (!ServiceManager.checkServiceManager(context)) return null;
            if (instance == null) {
                instance = new Led(context);
            }
            return instance;
        }
    }

    /**
     * Set led Light
     * @param red turns on red light if true
     * @param yellow turns on yellow light if true
     * @param green turns on green light if true
     * @param blue turns on blue light if true
     * @return A result code indicating the result of the invoked operation
     */
    public int ledStatus(boolean red, boolean yellow, boolean green, boolean blue) {
        // On F100 the lights are not driven and 21 is returned.
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
        }
        int ret = -536674302;
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                ret = -536674303;
                return ret;
            }
            ILED led = ILED.Stub.asInterface(manager.getLed());
            if (led == null) {
                ret = -536674303;
                return ret;
            }
            int iLedStatus = 0;
            if (red) {
                iLedStatus |= LED_RED;
            }
            if (yellow) {
                iLedStatus |= LED_YELLOW;
            }
            if (green) {
                iLedStatus |= LED_GREEN;
            }
            if (blue) {
                iLedStatus |= LED_BLUE;
            }
            // All four lights are set in one call; a colour passed as false is switched off by an
            // all-clear mask of 0.
            ret = led.ledControl(iLedStatus);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
