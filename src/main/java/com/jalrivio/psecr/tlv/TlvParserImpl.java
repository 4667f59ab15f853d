/*
 * Serialises a TLVContainer as back-to-back records of a 4-byte big-endian tag, a 4-byte
 * big-endian length and the value bytes, in ascending tag order, and parses such bytes back into a
 * new container. pack returns null only if writing fails; unpack turns a truncated or inconsistent
 * stream into PSECRInvalidParamsException.
 */
package com.jalrivio.psecr.tlv;

import com.jalrivio.psecr.exceptions.PSECRInvalidParamsException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TlvParserImpl implements TlvParser {
    private final static Logger log = LoggerFactory.getLogger(TlvParserImpl.class);

    @Override
    public byte[] pack(TLVContainer container) {
        try (ByteArrayOutputStream tlvPackage = new ByteArrayOutputStream(); DataOutputStream out = new DataOutputStream(tlvPackage)) {
            List<Integer> tags = new ArrayList<>(container.getTags());
            Collections.sort(tags);
            for (Integer tag : tags) {
                byte[] data = container.get(tag);
                out.writeInt(tag);
                // An empty tag comes back from get as a zero-length array, so it is written with
                // length 0 and no value bytes.
                out.writeInt(data.length);
                out.write(data);
            }
            return tlvPackage.toByteArray();
        } catch (IOException e) {
            log.error("Error during tlv container packing. ", e);
        }
        return null;
    }

    @Override
    public TLVContainer unpack(byte[] data) throws PSECRInvalidParamsException {
        try (ByteArrayInputStream input = new ByteArrayInputStream(data); DataInputStream in = new DataInputStream(input)) {
            TLVContainer container = new TLVContainer();
            while (in.available() > 0) {
                // Fewer than four bytes left makes readInt throw EOFException, which the catch
                // below reports as PSECRInvalidParamsException.
                int tag = in.readInt();
                int length = in.readInt();
                // A later record with the same tag replaces an earlier one; a length above 65535
                // makes container.add throw.
                if (length > 0 && length <= in.available()) {
                    byte[] fieldData = new byte[length];
                    in.readFully(fieldData);
                    container.add(tag, fieldData);
                } else {
                    if (length > in.available()) {
                        log.warn("Data provided length is more than available data in input stream. Incorrect message format");
                        throw new PSECRInvalidParamsException("tag [" + tag + "] with incorrect length " + length);
                    } else { //length <= 0
                        container.add(tag, null);
                    }
                }
            }
            return container;
        } catch (IOException e) {
            log.info("Error during tlv package unpacking:", e);
            throw new PSECRInvalidParamsException("Invalid data format", e);
        }
    }
}
