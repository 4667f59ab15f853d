/*
 * Models a cash-register shift-closing report that is decoded from a binary ByteBuffer and mapped
 * to and from JSON through Jackson annotations. The secondary constructor reads the header fields
 * in sequence, then getStats reads a per-currency list. Each CurrencyStats.parse call reads a
 * SaleDocsStat followed by six DocStat blocks. All parsers advance the same buffer position, so
 * the order of the calls must match the byte layout exactly.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs

import by.synoza.pks.client.ui.utils.cashbox.docs.core.DocType
import by.synoza.pks.client.ui.utils.cashbox.docs.core.Document
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getDate
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getSKODecimal
import by.synoza.pks.client.ui.utils.cashbox.docs.core.utils.getString

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer

import kotlin.jvm.JvmStatic

import org.threeten.bp.LocalDateTime

/**
 * Dates are written to JSON as strings with second precision and no fractional part.
 */
data class ZReport(
    @JsonProperty(value="unp") val unp: Int,
    @JsonProperty(value="device_id") val deviceId: Int,
    @JsonProperty(value="shift_open_date") @JsonFormat(shape = JsonFormat.Shape.STRING,pattern="yyyy-MM-dd'T'HH:mm:ss") val openShiftDate: LocalDateTime,
    @JsonProperty(value="created_date") @JsonFormat(shape = JsonFormat.Shape.STRING,pattern="yyyy-MM-dd'T'HH:mm:ss") val created: LocalDateTime,
    @JsonProperty(value="shift_number") val shiftNumber: Short,
    @JsonProperty(value="payment_docs_count") val paymentDocsCount: Short,
    @JsonProperty(value="first_doc_number") val firstPaymentDocNumber: Int,
    @JsonProperty(value="last_doc_number") val lastPaymentDocNumber: Int,
    @JsonProperty(value="stats") val stats: List<CurrencyStats>
): Document(DocType.Z_REPORT), Serializable {

    // Arguments are read from the buffer in the order they are listed here
    constructor(bb: ByteBuffer) : this(
        unp = bb.int,
        deviceId = bb.int,
        openShiftDate = bb.getDate(),
        created = bb.getDate(),
        shiftNumber = bb.short,
        paymentDocsCount = bb.short,
        firstPaymentDocNumber = bb.int,
        lastPaymentDocNumber = bb.int,
        stats = bb.getStats()
    )

    companion object {
        // A one-byte currency count followed by that many CurrencyStats records
        @JvmStatic
        fun ByteBuffer.getStats(): List<CurrencyStats> {
            var currenciesCnt = this.get().toInt()
            System.out.println(currenciesCnt)
            // A count above 10 throws before any record is read, and a count of zero returns an
            // empty list.
            if (currenciesCnt > 10) {
                throw IllegalStateException("Currencies quantity can't be greater than 10")
            }

            val stats = mutableListOf<CurrencyStats>()
            // The decrement is postfix, so a count of 2 is tested as 2 and then 1, parsing two
            // records before the test sees 0.
            while (currenciesCnt-- != 0) {
                stats.add(CurrencyStats.parse(this))
            }

            return stats
        }
    }

    data class CurrencyStats(
        @JsonProperty(value="currency") val currency: String,
        @JsonProperty(value="docs_count") val docsCount: Short,
        @JsonProperty(value="sales") val sales: SaleDocsStat,
        @JsonProperty(value="money_backs") val moneyBacks: DocStat,
        @JsonProperty(value="deposits") val deposits: DocStat,
        @JsonProperty(value="withdraws") val withdraws: DocStat,
        @JsonProperty(value="cancels") val cancels: DocStat,
        @JsonProperty(value="rollbacks") val rollbacks: DocStat,
        @JsonProperty(value="corrections") val corrections: DocStat
    ) {

        companion object {
            /**
             * Kotlin evaluates named arguments in the order they are written. The currency string
             * and document count are therefore read first, then the sales block, then six DocStat
             * blocks in the listed order.
             */
            @JvmStatic fun parse(bb: ByteBuffer) = CurrencyStats(
                    currency = bb.getString(3),
                    docsCount = bb.short,
                    sales = SaleDocsStat.parse(bb),
                    moneyBacks = DocStat.parse(bb),
                    deposits = DocStat.parse(bb),
                    withdraws = DocStat.parse(bb),
                    cancels = DocStat.parse(bb),
                    rollbacks = DocStat.parse(bb),
                    corrections = DocStat.parse(bb))
        }
    }

    /**
     * Ignoring unknown keys lets JSON that contains the serialized "other" value deserialize, even
     * though "other" is not a constructor parameter.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class SaleDocsStat(
            @JsonProperty(value="sum") val sum: BigDecimal,
            @JsonProperty(value="cashless") val cashlessSum: BigDecimal,
            @JsonProperty(value="cash") val cashSum: BigDecimal) {
        /**
         * Because "other" is declared in the class body, the data class equals, hashCode and copy
         * ignore it, and it is always recomputed from the three sums.
         */
        @get:JsonProperty(value="other")
        val other: BigDecimal
        init {
            // The remainder not covered by cash or cashless, for example sum 100, cash 60 and
            // cashless 30 give other 10.
            other = sum.subtract(cashSum).subtract(cashlessSum)
        }

        companion object {
            /**
             * The arguments are positional, so the buffer is read as sum, then cashless, then
             * cash.
             */
            @JvmStatic fun parse(bb: ByteBuffer) = SaleDocsStat(
                bb.getSKODecimal(),
                bb.getSKODecimal(),
                bb.getSKODecimal())
        }
    }

    data class DocStat (
            @JsonProperty(value = "count") val count: Short,
            @JsonProperty(value = "sum") val sum: BigDecimal) {

        companion object {
            /**
             * The count is read as a short before the decimal sum, following Kotlin's
             * left-to-right argument evaluation.
             */
            @JvmStatic fun parse(bb: ByteBuffer) = DocStat(bb.short, bb.getSKODecimal())
        }
    }
}
