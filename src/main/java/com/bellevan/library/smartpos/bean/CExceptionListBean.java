/*
 * Holds one exception-list entry as two hex strings, the card number under tag 5A and its sequence
 * number under tag 5F34, and turns them into a TLV byte array. Entries are filled through the
 * constructor, the setters or initExceptionListBean, then toTlvByteArray builds the encoding,
 * which relies on the private hex decoder to turn both values and the TLV hex into bytes.
 */
package com.bellevan.library.smartpos.bean;

import android.util.Log;

import com.bellevan.library.smartpos.util.ITag;
import com.bellevan.library.smartpos.util.PaymentTags;
import com.bellevan.library.smartpos.util.TLV;
import com.bellevan.library.smartpos.util.TlvUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CExceptionListBean implements Serializable {
    protected String PAN_5A = "";
    protected String PANsn_5F34 = "";

    /**
     * Decodes two hex characters per byte, taking digits as c-48 and letters as c-55 after
     * upper-casing, so lower-case input also works; for example "ABC" is padded to "0ABC" and
     * gives {0x0A, 0xBC}.
     */
    private byte[] hexToBytes(String hex) {
        // A null input gives a single zero byte, not an empty array.
        if (hex == null) {
            return new byte[] {0};
        }
        String s = hex;
        if (hex.length() % 2 == 1) {
            s = "0" + hex;
        }

        s = s.toUpperCase();
        int len = s.length() / 2;
        byte[] bytes = new byte[len];
        int n = 0;

        for (int i = 0; i < len; ++i) {
            char c = s.charAt(n++);
            int col = (c <= 57) ? (c - 48) : (c - 65 + 10);
            col <<= 4;
            c = s.charAt(n++);
            int row = (c <= 57) ? (c - 48) : (c - 65 + 10);
            bytes[i] = (byte) (col | row);
        }
        return bytes;
    }

    public CExceptionListBean() {

    }

    public CExceptionListBean(String PAN_5A, String PANsn_5F34) {
        this.PAN_5A = PAN_5A;
        this.PANsn_5F34 = PANsn_5F34;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CExceptionListBean that = (CExceptionListBean) o;
        return (Objects.equals(this.PAN_5A, that.PAN_5A) && Objects.equals(this.PANsn_5F34, that.PANsn_5F34));
    }

    public String getPAN_5A() {
        return PAN_5A;
    }

    public String getPANsn_5F34() {
        return PANsn_5F34;
    }


    /**
     * Keys match case-insensitively, and any key other than 5A or 5F34 is ignored, leaving both
     * fields as they were.
     */
    public void initExceptionListBean(String key, String value) {
        if (key.equalsIgnoreCase("5A")) {
            setPAN_5A(value);
        } else if (key.equalsIgnoreCase("5F34")) {
            setPANsn_5F34(value);
        }
    }

    public void setPAN_5A(String PAN_5A) {
        this.PAN_5A = PAN_5A;
    }

    public void setPANsn_5F34(String PANsn_5F34) {
        this.PANsn_5F34 = PANsn_5F34;
    }


    @Override
    public String toString() {

        return "ExceptionListBean{\nPAN_5A='" + PAN_5A + "'\n" +
                ", PANsn_5F34 ='" + PANsn_5F34 + "'\n}";

    }

    /**
     * Fields still holding the empty string are left out of the TLV map, so an entry with neither
     * field set encodes no tags.
     */
    public byte[] toTlvByteArray() {
        Map<ITag, TLV> tlvs = new HashMap<ITag, TLV>();

        //卡号
        if (!"".equals(PAN_5A)) {
            tlvs.put(PaymentTags.PAN, new TLV(PaymentTags.PAN, hexToBytes(PAN_5A)));
        }
        //卡序号
        if (!"".equals(PANsn_5F34)) {
            tlvs.put(PaymentTags.PAN_SEQUENCE_NUMBER, new TLV(PaymentTags.PAN_SEQUENCE_NUMBER, hexToBytes(PANsn_5F34)));
        }

        String azTrans = TlvUtil.getTlvString(tlvs);
        Log.e("FTSDK", "exceptionList azTrans built");
        // The string from TlvUtil.getTlvString is decoded as hex here, so this method returns raw
        // TLV bytes.
        return hexToBytes(azTrans);
    }
}
