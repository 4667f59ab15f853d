/*
 * Plain holder for a printer's status: print gray level, whether paper is present, and
 * temperature. Each value is read and written through its own getter and setter, with no checks.
 */
package com.bellevan.library.smartpos.printer;

public class PrintStatus {
    // 打印灰度
    private int mGray;
    // 是否有纸
    private Boolean mIsHavePaper;
    // 温度
    private int mTemperature;

    public int getmGray() {
        return mGray;
    }

    /**
     * Boxed Boolean, so this returns null until setmIsHavePaper has been called.
     */
    public Boolean getmIsHavePaper() {
        return mIsHavePaper;
    }

    public int getmTemperature() {
        return mTemperature;
    }

    public void setmGray(int mGray) {
        this.mGray = mGray;
    }

    public void setmIsHavePaper(Boolean mIsHavePaper) {
        this.mIsHavePaper = mIsHavePaper;
    }

    public void setmTemperature(int mTemperature) {
        this.mTemperature = mTemperature;
    }
}
