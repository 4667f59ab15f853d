/*
 * Describes one candidate application by priority flag, priority and name bytes. Because the
 * constructor is protected on a final class, only code in com.pos.device.emv can create one.
 */
package com.pos.device.emv;

public final class CandidateApp {
    protected CandidateApp() {
    	throw new RuntimeException();
    }

    public boolean getSupportPriority() {
    	throw new RuntimeException();
    }

    public int getPriority() {
    	throw new RuntimeException();
    }

    public byte[] getCandidateAppName() {
    	throw new RuntimeException();
    }

    public String toString() {
    	throw new RuntimeException();
    }
}
