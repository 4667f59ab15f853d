/*
 * Maps integer tags to byte-array values in a TreeMap, so getTags yields tags in ascending order.
 * Values are cloned on add and on get, and a null or empty value is kept as a null entry that get
 * reports as an empty array.
 */
package com.jalrivio.psecr.tlv;

import com.jalrivio.psecr.exceptions.PSECRInvalidParamsException;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TLVContainer {
    private final static int MAX_LENGTH = 0xFFFF;
    private final Map<Integer, byte[]> container = new TreeMap<>();

    public TLVContainer() {
    }

    public void add(int tag, byte[] data) throws PSECRInvalidParamsException {
        if (data == null || data.length == 0) {
            container.put(tag, null);
            return;
        }
        // Values over 0xFFFF (65535) bytes are refused before the put, leaving any earlier value
        // for the tag in place.
        if (data.length > MAX_LENGTH) {
            throw new PSECRInvalidParamsException();
        }
        container.put(tag, data.clone());
    }

    public byte[] get(int key) {
        byte[] result = container.get(key);
        if (result == null && container.containsKey(key)) {
            return new byte[0];
        }
        return result == null ? null : result.clone();
    }

    public Set<Integer> getTags() {
        return container.keySet();
    }
}
