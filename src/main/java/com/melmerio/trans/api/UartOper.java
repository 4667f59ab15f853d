/*
 * Drives a CH34x USB serial adapter through one static driver shared by all callers.
 * initUartDriver must run first because it builds the driver from the context's USB service, and
 * every other method uses the driver without a null check. OpenUartPort then applies the line
 * settings, after which SendDatas and RecvDatas exchange raw bytes until CloseUartPort is called.
 */
package com.melmerio.trans.api;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.util.Log;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

public class UartOper extends Application {

    private static final String TAG = "UartOper";
    private static final String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";

    public static int baude = 38400;//波特率

    private static boolean isOpen = false;
    public static CH34xUARTDriver driver;

    private static Context context;

    public static void initUartDriver(Context context) {
        UartOper.context = context;
        driver = new CH34xUARTDriver(
                (UsbManager) UartOper.context.getSystemService(Context.USB_SERVICE), UartOper.context,
                ACTION_USB_PERMISSION);
    }

    public static int CloseUartPort() {

        Log.i(TAG, "CloseUartPort");
        driver.CloseDevice();
        isOpen = false;
        baude = 38400;
        return 0;
    }

    public static int OpenUartPort(int iFlag, int data_bit, int stop_bit, int parity_bit, int flow_bit) {

        // Closing first lets a repeated open re-enumerate and reconfigure the device from a
        // released state.
        driver.CloseDevice();
        if (!driver.ResumeUsbList()) {
            Log.i(TAG, "设备未连接");
            return 1;
        }

        if (driver.UartInit()) {
        } else {
            Log.i(TAG, "设备初始化失败");
            return 2;
        }
        driver.SetConfig(iFlag, (byte) data_bit, (byte) stop_bit, (byte) parity_bit, (byte) flow_bit);
        isOpen = true;
        Log.i(TAG, "OpenUartPort");
        return 0;
    }

    public static int RecvDatas(byte[] pData, int iLen, int timeout) {
        int readlen = 0;
        if (pData == null)
            return 0;
        if (iLen <= 0)
            return 0;
        int timerindex = SystemApi.TimerSet_Api();
        // Retries reads until the timer passes timeout and returns the first nonzero count, which
        // can be less than iLen; a result of 0 means nothing arrived in time.
        while (SystemApi.TimerCheck_Api(timerindex, timeout) == 0) {
            int ret = driver.ReadData(pData, iLen);
            if (ret > 0) {
                readlen = ret;
                break;
            }
        }
        return readlen;
    }

    public static int SendDatas(byte[] sData, int len) {


        // A short write counts as a failure and returns -1.
        if (driver.WriteData(sData, len) == len)
            return 0;
        return -1;
    }
}
