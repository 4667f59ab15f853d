/*
 * Holds a report's counts and money totals for sales, rollbacks, money-backs and discounts, split
 * by cash, cashless and other payment. Counts are Long and sums are BigDecimal, so totals avoid
 * floating-point rounding.
 */
package by.synoza.pks.storage.model

import java.math.BigDecimal

/**
 * Every field defaults to zero, so ExtendedReport() is an empty report, and copy() can change
 * single totals.
 */
data class ExtendedReport(
    val countSaleCash: Long = 0,
    val countSaleCashless: Long = 0,
    val countSaleOther: Long = 0,
    val sumSaleCashless: BigDecimal = BigDecimal.ZERO,
    val sumSaleOther: BigDecimal = BigDecimal.ZERO,
    val countRollbackCash: Long = 0,
    val sumRollbackCash: BigDecimal = BigDecimal.ZERO,
    val countRollbackOther: Long = 0,
    val sumRollbackOther: BigDecimal = BigDecimal.ZERO,
    val countRollbackCashless: Long = 0,
    val sumRollbackCashless: BigDecimal = BigDecimal.ZERO,
    val countMoneyBackCash: Long = 0,
    val sumMoneyBackCash: BigDecimal = BigDecimal.ZERO,
    val countMoneyBackCashless: Long = 0,
    val sumMoneyBackCashless: BigDecimal = BigDecimal.ZERO,
    val countDiscount: Long = 0,
    val sumDiscount: BigDecimal = BigDecimal.ZERO,
)
