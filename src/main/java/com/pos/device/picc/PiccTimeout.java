/*
 * Holds the PICC timing parameters as eight int values, each with a getter and setter pair.
 * PiccReader.getTimeout returns an object of this type and PiccReader.setTimeout takes one, so a
 * caller can read the current configuration, change selected values and pass the object back.
 */
package com.pos.device.picc;

/**
 * This class specifies the timeout parameters of the PICC operation.
 *
 */
public final class PiccTimeout {
    public int getWaitTimeCompleteCmd() { throw new RuntimeException(); }

    public void setWaitTimeCompleteCmd(int waitTimeCompleteCmd) { throw new RuntimeException(); }

    /**
     * Polling for Type A and Type B cards has separate wait values, so each card type's polling
     * wait is set on its own.
     */
    public int getWaitTimePollTypeA() { throw new RuntimeException(); }

    public void setWaitTimePollTypeA(int waitTimePollTypeA) { throw new RuntimeException(); }

    public int getWaitTimePollTypeB() { throw new RuntimeException(); }

    public void setWaitTimePollTypeB(int waitTimePollTypeB) { throw new RuntimeException(); }

    public int getWaitTimeIdleRF() { throw new RuntimeException(); }

    public void setWaitTimeIdleRF(int waitTimeIdleRF) { throw new RuntimeException(); }

    public int getWaitTimeRATS() { throw new RuntimeException(); }

    public void setWaitTimeRATS(int waitTimeRATS) { throw new RuntimeException(); }

    public int getWaitTimeMifare() { throw new RuntimeException(); }

    public void setWaitTimeMifare(int waitTimeMifare) { throw new RuntimeException(); }

    public int getWaitTimeCardResponse() { throw new RuntimeException(); }

    public void setWaitTimeCardResponse(int waitTimeCardResponse) { throw new RuntimeException(); }

    public int getWaitTimeDelayBefore() { throw new RuntimeException(); }

    public void setWaitTimeDelayBefore(int waitTimeDelayBefore) { throw new RuntimeException(); }
}
