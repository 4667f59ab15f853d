/*
 * Declares dialog handlers, each taking an id and title: info, continue, yes/no, bounded text and
 * ranged number input.
 */
package com.jalrivio.psconnector.pos;

public interface DialogCallback {
    void onInfo(String id, String title);
    void onContinue(String id, String title, int timeoutSec);

    boolean onConfirmation(String id, String title, int timeoutSec);
    String onGetText(String id, String title, int maxLen, int timeoutSec);
    Long onGetNumber(String id, String title, int minValue, int maxValue);
}
