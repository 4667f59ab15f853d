/*
 * Carries an action code; Action_Scan_Stop is the only code defined here.
 */
package com.dallafen.clientActivity;

public class OperateEvent {

    public static final int Action_Scan_Stop = 0;

    private int Action;

    public OperateEvent(int action) {
        Action = action;
    }

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }
}
