/*
 * Maps each document kind to its one-byte wire code and concrete class. Document.create reads the
 * first byte, looks it up here, then uses docClass and hasHeader to choose which constructor to
 * call.
 */
package by.synoza.pks.client.ui.utils.cashbox.docs.core

import by.synoza.pks.client.ui.utils.cashbox.docs.DepositDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.MoneyBackDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.RollbackDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.SaleDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.WithdrawDocument
import by.synoza.pks.client.ui.utils.cashbox.docs.ZReport

import java.io.Serializable

import kotlin.reflect.KClass

enum class DocType(
    val code: Byte,
    val docClass: KClass<out Document>,
    val hasHeader: Boolean = true
) : Serializable {
    SALE(0, SaleDocument::class),
    DEPOSIT(1, DepositDocument::class),
    WITHDRAW(2, WithdrawDocument::class),
    MONEY_BACK(3, MoneyBackDocument::class),
    ROLLBACK(4, RollbackDocument::class),
    /**
     * Only Z_REPORT is built without a payment header, so its class is created from the buffer
     * alone.
     */
    Z_REPORT(0x14.toByte(), ZReport::class, false)
    ;

    companion object {
        /**
         * Searches all constants in order and returns null for an unknown code; create turns that
         * null into an exception.
         */
        fun getByCode(code: Byte) = values().find { code == it.code }
    }
}
