package com.jalrivio.psconnector.messages;

import com.jalrivio.psecr.tlv.TLVContainer;

/**
 * Every message type turns itself into a TLV container, with the operation name carried under tag
 * 40960 (a cancel carries the cancel tag 40970 instead).
 */
public interface Message {
    TLVContainer encode();
}
