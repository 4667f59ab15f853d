/*
 * Typed layer over a TLVContainer that turns ints, longs, shorts and strings into byte arrays and
 * back. Numbers are stored big-endian in their fixed width, and the numeric getters return null
 * when the tag is missing or the stored width differs. Packed BCD holds two decimal digits per
 * byte, high nibble first, right-aligned and zero-padded to a caller-given byte length;
 * getAsciiFromBcd and getBcd read it back as digit text or a long.
 */
package com.jalrivio.psecr.tlv;

import com.jalrivio.psecr.exceptions.PSECRInvalidParamsException;

import java.nio.ByteBuffer;

import lombok.SneakyThrows;

public class TLVDataContainer {
    /**
     * ASCII code of the digit '0'; adding a nibble value gives its digit character.
     */
    private static final byte zero = 0x30;

    private final TLVContainer container;

    public TLVDataContainer() {
        this.container = new TLVContainer();
    }

    private byte[] toAscii(byte[] nibbles) {
        int i;
        // Two characters per byte, minus one when the first byte's high nibble is zero, so {0x01,
        // 0x23} needs 3; nibbles must hold at least one byte.
        byte[] ascii = new byte[(nibbles.length * 2) - (((nibbles[0] & 0xf0) >> 4) == 0 ? 1 : 0)];
        int pos = 0;

        for (i = 0; i < nibbles.length; i++) {
            // a leading zero nibble is not written out
            if (i != 0 || ((nibbles[0] & 0xf0) >> 4) != 0) {
                ascii[pos++] = (byte) (zero + ((nibbles[i] & 0xf0) >>> 4));
            }
            ascii[pos++] = (byte) (zero + (nibbles[i] & 0xf));
        }

        return ascii;
    }

    /**
     * Stored as 4 big-endian bytes, ByteBuffer's default order, which is what getInt reads back.
     */
    public void add(int tag, int data) {
        ByteBuffer buff = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        buff.putInt(data);
        try {
            container.add(tag, buff.array());
        } catch (PSECRInvalidParamsException e) {
            e.printStackTrace();
        }
    }

    @SneakyThrows
    public void addBcd(int tag, String number, int fixedLength) {
        if (number == null) {
            return;
        }

        byte[] ascii = number.getBytes();

        int size = (int) Math.ceil(ascii.length / 2d);

        byte[] bcd = new byte[size];

        for (int i = size - 1, j = ascii.length - 1; i > -1; i--) {
            bcd[i] |= (ascii[j--] - zero);

            if (j > -1) {
                bcd[i] |= ((ascii[j--] - zero) << 4);
            }
        }
        if (size > fixedLength) {
            throw new IllegalArgumentException("toBcd: number (" + number +
                    ") is too large for fixed length (" + fixedLength + " bytes) bcd.");
        }
        byte[] fixedBcd = new byte[fixedLength];
        int emptySlots = fixedLength - size;
        System.arraycopy(bcd, 0, fixedBcd, emptySlots, size);
        for (int i = 0; i < emptySlots; i++) {
            fixedBcd[i] = 0;
        }
        container.add(tag, fixedBcd);
    }

    /**
     * Only the first byte's leading zero nibble is dropped, so {0x00, 0x01, 0x23} reads back as
     * "00123"; an absent tag gives null.
     */
    public String getAsciiFromBcd(int tag) {
        byte[] source = container.get(tag);
        if (source == null) {
            return null;
        }
        return new String(toAscii(source));
    }

    public Long getBcd(int tag) {
        byte[] bcd = container.get(tag);
        if (bcd == null) {
            return null;
        }
        // Each byte carries two digits, so 10 or more bytes are refused and at most 9 are read;
        // {0x01, 0x23} accumulates 0, 1, 12, 123.
        int maxSize = bcd.length * 2;
        if (maxSize > 19) {//19 its only for Long. If we want to parse more - we have to use BigDecimal class
            throw new IllegalArgumentException("toLong: BCD number is too large for long.  Max 19 digits.");
        }
        long result = 0;
        for (int i = 0; i < bcd.length; i++) {
            // Digits are accumulated in long arithmetic, most significant first.
            result = result * 10 + ((bcd[i] & 0xf0) >>> 4);
            result = result * 10 + (bcd[i] & 0xf);
        }
        return result;
    }

    public TLVContainer getContainer() {
        return container;
    }

    /**
     * Returns null unless the value is exactly 4 bytes, as add(int, int) writes; getLong and
     * getShort apply the same rule for 8 and 2 bytes.
     */
    public Integer getInt(int tag) {
        byte[] value = container.get(tag);
        Integer result = null;
        if (value != null && value.length == Integer.BYTES) {
            result = ByteBuffer.wrap(value).getInt();
        }
        return result;
    }

    public Long getLong(int tag) {
        byte[] value = container.get(tag);
        Long result = null;
        if (value != null && value.length == Long.BYTES) {
            result = ByteBuffer.wrap(value).getLong();
        }
        return result;
    }

    public Short getShort(int tag) {
        byte[] value = container.get(tag);
        Short result = null;
        if (value != null && value.length == Short.BYTES) {
            result = ByteBuffer.wrap(value).getShort();
        }
        return result;
    }

    public String getString(int tag) {
        byte[] result = container.get(tag);
        return result == null ? null : new String(result);
    }

    /**
     * Keeps the given container without copying it, so changes through either reference affect the
     * same map.
     */
    public TLVDataContainer(TLVContainer container) {
        this.container = container;
    }

    public void add(int tag, long data) {
        ByteBuffer buff = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        buff.putLong(data);
        try {
            container.add(tag, buff.array());
        } catch (PSECRInvalidParamsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty string is stored as an empty tag; a string over 65535 bytes is refused by
     * the container and only printed, leaving the tag as it was.
     */
    public void add(int tag, String string) {
        try {
            container.add(tag, string != null ? string.getBytes() : null);
        } catch (PSECRInvalidParamsException e) {
            e.printStackTrace();
        }
    }

    public void add(int tag, short data) {
        ByteBuffer buff = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
        buff.putShort(data);
        try {
            container.add(tag, buff.array());
        } catch (PSECRInvalidParamsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Integer adds nothing, whereas the Long overload encodes null as 0.
     */
    public void addBcd(int tag, Integer number, int fixedLength) {
        if (number != null) {
            addBcd(tag, number.longValue(), fixedLength);
        }
    }

    @SneakyThrows
    public void addBcd(int tag, Long number, int fixedLength) {
        // A null number is encoded as 0, giving a single 0x00 byte before padding.
        long value = number == null ? 0L : number;
        int len = Long.toString(value).length();
        int size = (int) Math.ceil(len / 2D);
        byte[] bcd = new byte[size];

        // digits are taken from the lowest one upwards, two per byte
        long divisor = 1L;
        for (int i = size - 1, j = len - 1; i > -1; i--) {
            divisor *= 10L;
            // value % divisor * 10 / divisor isolates the digit just below divisor's position: for
            // 123, divisor 10 gives 3, 100 gives 2 and 1000 gives 1, yielding {0x01, 0x23}.
            bcd[i] = (byte) (value % divisor * 10L / divisor);
            if (--j > -1) {
                divisor *= 10L;
                bcd[i] |= (byte) (value % divisor * 10L / divisor << 4);
                j--;
            }
        }
        if (size > fixedLength) {
            throw new IllegalArgumentException("toBcd: number (" + number +
                    ") is too large for fixed length (" + fixedLength + " bytes) bcd.");
        }
        byte[] fixedBcd = new byte[fixedLength];
        int emptySlots = fixedLength - size;
        System.arraycopy(bcd, 0, fixedBcd, emptySlots, size);
        for (int i = 0; i < emptySlots; i++) {
            fixedBcd[i] = 0;
        }
        container.add(tag, fixedBcd);
    }
}
