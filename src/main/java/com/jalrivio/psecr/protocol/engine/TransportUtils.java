/*
 * Static helper to which PSECRTransportAidl and PSECRTransportService pass their sends that expect
 * no response.
 */
package com.jalrivio.psecr.protocol.engine;

import com.jalrivio.psecr.exceptions.PSECRException;

public final class TransportUtils {
    public static void sendWithoutResponse(PSECRTransport transport, byte[] data,int pipeId) throws PSECRException{
    }
}
