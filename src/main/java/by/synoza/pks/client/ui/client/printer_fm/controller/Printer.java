package by.synoza.pks.client.ui.client.printer_fm.controller;

import android.graphics.Bitmap;

public interface Printer {
    /**
     * Добавление в буффер лого.
     * @return код исключения
     */
    int addLogoToBuffer(Bitmap bitmap);

    /**
     * Добавление в буффер строк печати.
     * @return код исключения
     */
    int addToBuffer(String str);

    /**
     * Запуск печати.
     * @return код исключения
     */
    int startPrint(Bitmap bitmap);

    /**
     * Запуск печати.
     * @return код исключения
     */
    @Deprecated
    int printString();

    /**
     * Returns an exception code, like the other calls.
     */
    int endPrinting();

    /**
     * Like the other buffer methods, this returns an exception code.
     */
    int addQrToBuffer(String qrData);
}
