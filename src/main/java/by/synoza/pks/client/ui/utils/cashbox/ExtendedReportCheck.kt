/*
 * Recomputes the current shift's extended report from the documents stored for this device and
 * checks it against the cash box X-report. The function reads the device info and the X-report,
 * loads the device's documents, and tallies counts and sums per document type and payment kind. It
 * then compares those tallies with the first report counter, the open-shift flag and the shift
 * number. Only if every check passes does it store a new ExtendedReport in
 * CashBoxCoreUtils.extendedReport and return true; a missing report, any mismatch or any exception
 * yields false and leaves the stored report unchanged.
 */
package by.synoza.pks.client.ui.utils.cashbox

import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.documents.DepositUI
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.documents.WithdrawUI
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.storage.model.ExtendedReport

import java.math.BigDecimal

/**
 * Метод подсчета расширенного отчета и проверка целостности данных
 *
 */
internal suspend fun checkExtendedReport(): Boolean {
    // The device info is read outside the try block, so an exception here reaches the caller
    // instead of becoming false; its deviceID selects the documents loaded below.
    val cashboxInfo = CashBoxUtils.getInfoSko()
    val report = CashBoxUtils.getXReport()

    //Ошибка определения отчета если отчет не получен
    if (report == null)
        return false

    try {
        // The !! turns a null document set into an exception, which the catch at the end converts
        // into false.
        val skoDocuments = BaseRoomUseCase.getSkoDocuments(cashboxInfo.deviceID)!!

        //Счётчиков в отчёте нет - результат берётся из состояния кассы в БД
        if (report.counters.size == 0) {
            // With no counters there is nothing to compare against, so the answer comes from the
            // stored state flag and the extended report is not rebuilt.
            return BaseRoomUseCase.isStateForSkoIsExReport()
        }

        // Only the first counter entry is compared; any further entries are ignored.
        val skoCheckShiftCounter = report.counters[0]

        /**
         * Данные из таблицы документов для расчета расширенного отчета
         */
        var saleCount = 0L
        var saleCashCount = 0L
        var saleCashlessCount = 0L
        var saleOtherCount = 0L
        // Sums start at scale 2 because BigDecimal.add keeps the larger scale, so a document value
        // of 8.5 added here gives 8.50; this matters for the equality checks against the counter
        // sums later.
        var saleCashless = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var saleOtherSum = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var saleTotal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var rollbackCount = 0L
        var rollbackCashCount = 0L
        var rollbackCashlessCount = 0L
        var rollbackOtherCount = 0L
        var rollbackTotal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        // These sums start unscaled and are rounded to two places only just before the
        // ExtendedReport is built.
        var rollbackCash = BigDecimal.ZERO
        var rollbackCashless = BigDecimal.ZERO
        var rollbackOther = BigDecimal.ZERO
        var withdrawCount = 0L
        var withdrawTotal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var depositCount = 0L
        var depositTotal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var moneyBackCount = 0L
        var moneyBackCashCount = 0L
        var moneyBackCashlessCount = 0L
        var moneyBackTotal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
        var moneyBackCash = BigDecimal.ZERO
        var moneyBackCashlessOther = BigDecimal.ZERO
        var discountCount = 0L
        var discount = BigDecimal.ZERO

        // Documents of any other type fall through the when without changing any total.
        for (item in skoDocuments.listDocuments) {
            val type = item.type

            when {
                type == DocumentType.SALE.name -> {
                    saleCount++
                    val rec = ConvertUtils.convertStringToObj(item.documentBody, SaleUI::class.java)

                    // Payment counters count documents, not payments: a sale with cash 5, cashless
                    // 3 and total 8 raises saleCashCount and saleCashlessCount by one each, adds 3
                    // to saleCashless and adds 8 to saleTotal.
                    if (rec!!.cashless > BigDecimal.ZERO) {
                        ++saleCashlessCount
                        saleCashless = saleCashless.add(rec.cashless)
                    }
                    if (rec.otherSum > BigDecimal.ZERO) {
                        ++saleOtherCount
                        saleOtherSum = saleOtherSum.add(rec.otherSum)
                    }
                    if (rec.cash > BigDecimal.ZERO) {
                        ++saleCashCount
                    }

                    saleTotal = saleTotal.add(rec.totalSum)
                    // Only positive discounts are counted and summed.
                    if (rec.totalDiscount > BigDecimal.ZERO) {
                        ++discountCount
                        discount = discount.add(rec.totalDiscount)
                    }

                }
                type == DocumentType.ROLLBACK.name -> {
                    ++rollbackCount
                    val rec = ConvertUtils.convertStringToObj(item.documentBody, RollbackUI::class.java)

                    if (rec!!.totalCashlessSum > BigDecimal.ZERO) {
                        rollbackCashless = rollbackCashless.add(rec.totalCashlessSum)
                        ++rollbackCashlessCount
                    }
                    if (rec.totalOtherSum > BigDecimal.ZERO) {
                        rollbackOther = rollbackOther.add(rec.totalOtherSum)
                        ++rollbackOtherCount
                    }
                    if (rec.totalCashSum > BigDecimal.ZERO) {
                        rollbackCash = rollbackCash.add(rec.totalCashSum)
                        ++rollbackCashCount
                    }
                    rollbackTotal = rollbackTotal.add(rec.totalSum)
                }
                type == DocumentType.MONEY_BACK.name -> {
                    ++moneyBackCount
                    val rec = ConvertUtils.convertStringToObj(item.documentBody, MoneyBackUI::class.java)
                    // Cashless and other payments are merged for refunds: one document with
                    // cashless 2 and other 1 adds 3 to moneyBackCashlessOther and one to
                    // moneyBackCashlessCount.
                    if (rec!!.cashless > BigDecimal.ZERO || rec.otherSum > BigDecimal.ZERO) {
                        moneyBackCashlessOther = moneyBackCashlessOther.add(rec.cashless.add(rec.otherSum))
                        ++moneyBackCashlessCount
                    }
                    if (rec.cash > BigDecimal.ZERO) {
                        moneyBackCash = moneyBackCash.add(rec.cash)
                        ++moneyBackCashCount
                    }

                    moneyBackTotal = moneyBackTotal.add(rec.totalSum)
                }
                type == DocumentType.DEPOSIT.name -> {
                    ++depositCount
                    // If parsing yields null, the cast throws and the whole check ends as false
                    // through the catch.
                    val rec = ConvertUtils.convertStringToObj(item.documentBody, DepositUI::class.java) as DepositUI
                    depositTotal = depositTotal.add(rec.totalSum)
                }
                type == DocumentType.WITHDRAW.name -> {
                    ++withdrawCount
                    val rec = ConvertUtils.convertStringToObj(item.documentBody, WithdrawUI::class.java) as WithdrawUI
                    withdrawTotal = withdrawTotal.add(rec.totalSum)
                }
            }
        }

        /**
         * Поиск несоответствий между документами и счетчиками отчета
         */
        if (!skoDocuments.isOpenShiftForDevice)
            return false
        if (report.number != skoDocuments.numberShift)
            return false
        if (saleCount != skoCheckShiftCounter.saleCount)
            return false
        if (rollbackCount != skoCheckShiftCounter.rollbackCount)
            return false
        if (moneyBackCount != skoCheckShiftCounter.moneyBackCount)
            return false
        if (withdrawCount != skoCheckShiftCounter.withdrawCount)
            return false
        if (depositCount != skoCheckShiftCounter.depositCount)
            return false
        // Kotlin != on BigDecimal calls equals, which also compares scale, so a counter sum of
        // 10.0 against a computed 10.00 counts as a mismatch.
        if (skoCheckShiftCounter.saleSum != (saleTotal))
            return false
        if (skoCheckShiftCounter.rollbackSum != (rollbackTotal))
            return false
        if (skoCheckShiftCounter.moneyBackSum != (moneyBackTotal))
            return false
        if (skoCheckShiftCounter.withdrawSum != (withdrawTotal))
            return false
        if (skoCheckShiftCounter.depositSum != (depositTotal))
            return false

        val rollbackCashSum = rollbackCash.setScale(2, BigDecimal.ROUND_HALF_UP)
        val rollbackOtherSum = rollbackOther.setScale(2, BigDecimal.ROUND_HALF_UP)
        val rollbackCashlessSum = rollbackCashless.setScale(2, BigDecimal.ROUND_HALF_UP)
        val moneyBackCashSum = moneyBackCash.setScale(2, BigDecimal.ROUND_HALF_UP)
        val moneyBackCashlessSum = moneyBackCashlessOther.setScale(2, BigDecimal.ROUND_HALF_UP)

        // The report is shared state in CashBoxCoreUtils; it is replaced only after every check
        // above has passed.
        CashBoxCoreUtils.extendedReport = ExtendedReport(
                saleCashCount,
                saleCashlessCount,
                saleOtherCount,
                saleCashless,
                saleOtherSum,
                rollbackCashCount,
                rollbackCashSum,
                rollbackOtherCount,
                rollbackOtherSum,
                rollbackCashlessCount,
                rollbackCashlessSum,
                moneyBackCashCount,
                moneyBackCashSum,
                moneyBackCashlessCount,
                moneyBackCashlessSum,
                discountCount,
                discount

        )

        //если все ок
        return true

    } catch (e: Exception) {
        // Any exception, such as a failed parse or one of the !! operators meeting null, makes the
        // check fail instead of propagating.
        return false
    }

}
