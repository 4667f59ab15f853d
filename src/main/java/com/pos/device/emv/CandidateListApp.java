/*
 * Describes a candidate list entry by AID, priority flag, name and priority. As with CandidateApp,
 * the protected constructor on a final class leaves creation to this package, and every member
 * throws RuntimeException.
 */
package com.pos.device.emv;

public final class CandidateListApp {
    protected CandidateListApp() {
    	throw new RuntimeException();
    }
    public byte[] getAID() {
    	throw new RuntimeException();
    }

    public boolean getSupportPriority() {
    	throw new RuntimeException();
    }

    public byte[] gettCandAppName() {
    	throw new RuntimeException();
    }

    public int getPriority() {
    	throw new RuntimeException();
    }

    public String toString() {
    	throw new RuntimeException();
    }
}
