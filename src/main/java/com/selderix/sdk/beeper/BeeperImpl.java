/*
 * Drives the device beeper through SEManager.setBeeper(int, int, int). startBeep calls the shared
 * mSeManager directly, so getInstance must have run first to create it. beeperSet and stopBeep
 * instead build a fresh SEManager by reflection on each call and invoke setBeeper on it.
 */
package com.selderix.sdk.beeper;

import android.device.SEManager;
import android.util.Log;

import com.selderix.file.logfile;

import java.lang.reflect.Method;

public class BeeperImpl {
    private static final String TAG = BeeperImpl.class.getSimpleName();
    public static SEManager mSeManager = null;
    public static BeeperImpl mBeeper;

    /**
     * Lazily creates both the singleton and the shared SEManager. mSeManager is checked again on
     * every call, so it is rebuilt if it was reset to null.
     */
    public static BeeperImpl getInstance() {
        if (mBeeper == null) {
            mBeeper = new BeeperImpl();
        }

        if (mSeManager == null) {
            mSeManager = new SEManager(); //beeper 鸣叫器
        }

        return mBeeper;
    }


    public void beeperSet(int value) {
        try {
            // 加载类的字节码
            Class clazz = Class.forName("android.device.SEManager");
            // 创建实例
            Object c = clazz.newInstance();
            // 获得setBeeper方法
            Method md = clazz.getMethod("setBeeper", new Class[] {int.class,int.class ,int.class});
            // The first argument is fixed at 1 and the second at 0xff. The caller's value goes in
            // the third position, which startBeep documents as the duration of each beep.
            md.invoke(c, 1, 0xff, value);// 调用此方法
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 蜂鸣器
     *
     * @param cnts 响声次数
     * @param msecTime 每次响声的时长，毫秒
     */
    public void startBeep(int cnts,int msecTime) {
        Log.d(TAG, "startBeep ================= cnts："+cnts+", msecTime : "+msecTime);

        BeeperImpl.this.mSeManager.setBeeper(cnts, 255, msecTime);
        logfile.printLog("startBeep ================= end");
    }

    /**
     * 关闭蜂鸣器
     */
    public void stopBeep() {
        Log.d(TAG, "stopBeep ================= ");
        try {
            // 加载类的字节码
            Class clazz = Class.forName("android.device.SEManager");
            // 创建实例
            Object c = clazz.newInstance();
            // 获得setBeeper方法
            Method md = clazz.getMethod("setBeeper", new Class[] {int.class,int.class ,int.class});
            // Passes 0 in all three positions, which stops any beep in progress.
            md.invoke(c, 0, 0x00, 0x00);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
