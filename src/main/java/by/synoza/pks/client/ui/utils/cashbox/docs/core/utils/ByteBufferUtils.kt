package by.synoza.pks.client.ui.utils.cashbox.docs.core.utils

import java.math.BigDecimal
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset

import org.threeten.bp.LocalDateTime

private fun ByteBuffer.getByteArray(length: Int) = ByteArray(length).apply { get(this) }

internal fun ByteBuffer.getString(length: Int): String {
    return String(getByteArray(length), Charset.forName("cp1251"))
}

/**
 * Reads size bytes as a big-endian unsigned value; e.g. bytes 01 02 with size 2 give 258. Throws
 * before consuming anything if size exceeds 8 or the remaining bytes.
 */
internal fun ByteBuffer.getLongBySize(size: Int): Long {
    if (size > Long.SIZE_BYTES) throw IllegalStateException("Can't read more than ${Long.SIZE_BYTES} bytes long")
    if (size > remaining()) throw IllegalStateException("Can't read $size bytes from byte buffer that has only ${remaining()} bytes")
    if (size == Long.SIZE_BYTES) return getLong()
    // Right-aligns the bytes in an 8-byte buffer with zero padding, so values shorter than 8 bytes
    // are never sign-extended.
    return ByteBuffer.allocate(Long.SIZE_BYTES).run {
        (this as Buffer).position(Long.SIZE_BYTES - size)
        put(ByteArray(size).apply { this@getLongBySize.get(this) })
        (this as Buffer).rewind()
        getLong()
    }
}

// Layout: month, day, year since 2000, hour, minute, second
internal fun ByteBuffer.getDate(): LocalDateTime {
    // Month and day are read first, but the year byte follows, so argument order differs from read
    // order.
    val mm = get().toInt()
    val dd = get().toInt()
    return LocalDateTime.of(get() + 2000, mm, dd, get().toInt(), get().toInt(), get().toInt())
}

private fun Byte.isNegative(): Boolean = ((toInt() shr 7) and 0x1) == 1

private fun Byte.setSignToFalse(): Byte = (toInt() and (0x80.inv())).toByte()

internal fun ByteBuffer.getSubBuffer(length: Int): ByteBuffer = ByteBuffer.wrap(getByteArray(length))

// Five bytes of integer part with the sign in the top bit, then one byte of fractional part
internal fun ByteBuffer.getSKODecimal(): BigDecimal {
    // Always consumes exactly 6 bytes; the two sub-buffers advance independently of this buffer.
    val tempBuffer = getSubBuffer(6)
    val intBuffer = tempBuffer.getSubBuffer(5)
    val fractionalPart = tempBuffer.get()
    val first = intBuffer.get()
    val isNegative = first.isNegative()
    val tempResultBuffer = ByteBuffer.allocate(Long.SIZE_BYTES).run {
        (this as Buffer).position(Long.SIZE_BYTES - 5)
        put(first.setSignToFalse())
        put(intBuffer)
        (this as Buffer).rewind()
        this
    }
    // Sign-magnitude, not two's complement: 0x80 00 00 00 01 reads as -1. The sign goes on the
    // whole text, so a zero integer part keeps it (0x80 00 00 00 00 with fraction 50 is -0.50).
    val intPart = tempResultBuffer.getLong()
    // The fraction byte is read as signed and padded to two digits, so 5 gives ".05" and 12 gives
    // ".12".
    val fractionalStringPart = "$fractionalPart".padStart(2, '0')
    return BigDecimal("${if (isNegative) "-" else ""}$intPart.$fractionalStringPart")
}

fun ByteBuffer.getSaleItemCode(firstByte: Byte): Long {
    val tempBuffer = ByteBuffer.allocate(Long.SIZE_BYTES).run {
        (this as Buffer).position(Long.SIZE_BYTES - 7)
        // Only the low nibble is the code's first digit; the high nibble is its type
        put((firstByte.toInt() and 0x0F).toByte())
        put(ByteArray(6).apply { this@getSaleItemCode.get(this) })
        (this as Buffer).rewind()
        this
    }
    // The code is stored as BCD, so its hex digits are read as decimal digits
    return tempBuffer.getLong().run { java.lang.Long.toHexString(this) }.toLong()
}
