/*
 * Converts a TLVContainer to bytes and back; unpack rejects malformed input.
 */
package com.jalrivio.psecr.tlv;

import com.jalrivio.psecr.exceptions.PSECRInvalidParamsException;

public interface TlvParser {
    byte[] pack(TLVContainer container);

    TLVContainer unpack(byte[] data) throws PSECRInvalidParamsException;
}
