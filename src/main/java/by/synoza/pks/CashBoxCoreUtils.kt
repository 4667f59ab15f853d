/*
 * Holds process-wide cash box state in one singleton: the database and its document DAO, the
 * extended-report flags, a rollback UI holder, and the income balance and cash-in strings. Each is
 * set and read through plain accessors.
 */
package by.synoza.pks

import by.synoza.pks.storage.model.ExtendedReport
import by.synoza.pks.storage.model.catalog.AppDatabase
import by.synoza.pks.storage.model.catalog.db.document.SkoDocumentsDao

import java.math.BigDecimal
import java.math.RoundingMode

object CashBoxCoreUtils {
    private var database: AppDatabase? = null
    private var documentDao: SkoDocumentsDao? = null
    private var isExtendedReport: Boolean = false
    private var isExtendedReportFromToken: Boolean = false
    private var rollbackUi: RollbackUI? = null
    @JvmField
    var extendedReport = ExtendedReport()
    private var incomeBalance = ""
    private var cashIn = ""

    /**
     * Returns the tax contained in a tax-inclusive amount as (sum − discount) × rate / (100 +
     * rate), rounded half-up to 2 places. For example, sum 120, discount 0 and rate 20 give 2400 /
     * 120 = 20.00.
     */
    fun getTax(sum: BigDecimal, taxRate: BigDecimal, discount: BigDecimal): BigDecimal =
        sum.subtract(discount)
            .multiply(taxRate)
            .divide(
                BigDecimal.valueOf(100).add(taxRate),
                2,
                RoundingMode.HALF_UP
            )
            .setScale(2, BigDecimal.ROUND_HALF_UP)

    fun getCashIn(): String = cashIn
    fun getIncomeBalance(): String = incomeBalance
    fun getRollbackUi() = rollbackUi

    /**
     * Stores the database and takes the document DAO from it, so the DAO always belongs to the
     * last database passed in.
     */
    fun initBase(database: AppDatabase) {
        this.database = database
        documentDao = this.database!!.documentDao()
    }

    fun isExtendedReport() = isExtendedReport
    fun isExtendedReportFromToken() = isExtendedReportFromToken

    fun setCashIn(cashIn: String) {
        this.cashIn = cashIn
    }

    fun setExtendedReport(extendedReport: Boolean) {
        isExtendedReport = extendedReport
    }

    fun setExtendedReportFromToken(extendedReport: Boolean) {
        isExtendedReportFromToken = extendedReport
    }

    fun setIncomeBalance(incomeBalance: String) {
        this.incomeBalance = incomeBalance
    }

    fun setRollbackUi(rollbackUi: RollbackUI?) {
        this.rollbackUi = rollbackUi
    }

}
