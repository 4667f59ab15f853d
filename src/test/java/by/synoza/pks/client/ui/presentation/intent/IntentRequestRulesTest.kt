/*
 * Checks IntentValidation's rules on a SaleOperation shaped like a request from another app.
 * mixedSale builds one sale that agrees with itself. Each test takes a copy of it, breaks a single
 * field and expects the matching Pair of pass flag and OperationError. The checks on whole sales
 * run inside runBlocking.
 */
package by.synoza.pks.client.ui.presentation.intent

import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.SaleItemIntent
import by.synoza.pks.client.ui.client.modelintent.SaleOperation
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules a sale request from another app must pass (IntentValidation) before a cheque is made. */
class IntentRequestRulesTest {

    /**
     * The line sum is passed separately, so a test can make it disagree with price × amount −
     * discount.
     */
    private fun item(code: String, price: String, amount: String, discount: String, sum: String) = SaleItemIntent().apply {
        typeCode = 1; codeNumber = code
        this.price = BigDecimal(price); this.amount = BigDecimal(amount); this.discount = BigDecimal(discount); this.sum = BigDecimal(sum)
    }

    /** 2 x 5.00 with no own discount and 3.00 - 0.50: a 1.00 cheque discount makes 11.50, paid 5.00 card + 6.50 cash. */
    private fun mixedSale() = SaleOperation().apply {
        // Both line sums follow price × amount − discount: 5.00 × 2 − 0 = 10.00 and 3.00 × 1 −
        // 0.50 = 2.50.
        itemList = listOf(item("4810001", "5.00", "2", "0", "10.00"), item("4810002", "3.00", "1", "0.50", "2.50"))
        chequeDiscount = BigDecimal("1.00")
        totalSum = BigDecimal("11.50")
        typeMoneyOperation = "MIXED"
        cashless = BigDecimal("5.00")
        cash = BigDecimal("6.50")
    }

    @Test
    fun consistentMixedSalePassesEveryCheck() = runBlocking {
        val sale = mixedSale()
        for (check in listOf(IntentValidation.checkItemScales(sale), IntentValidation.checkPaymentAmounts(sale),
                IntentValidation.checkItemCodes(sale), IntentValidation.checkTotalsConsistency(sale),
                IntentValidation.checkItemValues(sale), IntentValidation.checkChequeDiscountSum(sale))) {
            // Every check must give exactly Pair(true, SUCCESS), not just a true flag.
            assertEquals(Pair(true, OperationError.SUCCESS), check)
        }
    }

    @Test
    fun wrongTotalsAndOverpaidCardAreRefused() = runBlocking {
        // 3.00 × 1 − 0.50 is 2.50, so a sum of 3.00 breaks the line rule.
        val badLine = mixedSale().apply { itemList!![1].sum = BigDecimal("3.00") }
        assertEquals(OperationError.ERROR_SUM_NOT_EQUALS_PRICE_MULTIPLY_AMOUNT_MINUS_DISCOUNT,
                IntentValidation.checkTotalsConsistency(badLine).second)
        // Cash rises with the total, so 5.00 + 7.50 still pays 12.50; only the totals rule fails,
        // because 12.50 − 1.00 ≠ 11.50.
        val badTotal = mixedSale().apply { totalSum = BigDecimal("12.50"); cash = BigDecimal("7.50") }
        assertEquals(Pair(false, OperationError.ERROR_TOTAL_SUM_NOT_EQUALS_SUM_ITEMS), IntentValidation.checkTotalsConsistency(badTotal))
        // A card part of 12.00 exceeds the 11.50 total.
        val overpaidCard = mixedSale().apply { cashless = BigDecimal("12.00"); cash = BigDecimal.ZERO }
        assertEquals(false, IntentValidation.checkPaymentAmounts(overpaidCard).first)
        // Here 5.00 + 6.00 = 11.00 falls short of 11.50.
        val short = mixedSale().apply { cash = BigDecimal("6.00") }
        assertEquals(Pair(false, OperationError.ERROR_TOTAL_NOT_EQUAL_CASHLESS_PLUS_CASH), IntentValidation.checkPaymentAmounts(short))
        // cash may exceed the total (change is given), a card payment must match it exactly
        assertEquals(true, IntentValidation.checkPaymentAmounts(mixedSale().apply { typeMoneyOperation = "CASH"; cash = BigDecimal("20") }).first)
        // A card payment of 11.49 is one cent under the total and is refused.
        assertEquals(false, IntentValidation.checkPaymentAmounts(mixedSale().apply { typeMoneyOperation = "CASHLESS"; cashless = BigDecimal("11.49") }).first)
    }

    @Test
    fun itemCodesAndLimits() {
        // A 14-digit code of type 3 passes; 15 digits, letters or type 4 are refused.
        assertEquals(Pair(true, OperationError.SUCCESS), IntentValidation.checkValidType(3, "12345678901234", SaleItem()))
        assertEquals(OperationError.INVALID_NUMBER_CODE, IntentValidation.checkValidType(1, "123456789012345", SaleItem()).second)
        assertEquals(OperationError.INVALID_NUMBER_CODE, IntentValidation.checkValidType(1, "12a", SaleItem()).second)
        assertEquals(OperationError.INVALID_TYPE_CODE, IntentValidation.checkValidType(4, "1", SaleItem()).second)
        val one = BigDecimal.ONE
        // With every other value at 1, a fourth argument of 10000 gives QUANTITY_MAX.
        assertEquals(OperationError.QUANTITY_MAX, IntentValidation.checkValidation("SALE", one, one, BigDecimal("10000"), BigDecimal.ZERO, "", one, one, one).second)
        // A DEPOSIT whose second argument is zero gives AMOUNT_MIN.
        assertEquals(OperationError.AMOUNT_MIN, IntentValidation.checkValidation("DEPOSIT", BigDecimal.ZERO, one, one, BigDecimal.ZERO, "", one, one, one).second)
        // A CASH sale with zero in the seventh argument gives CASH_MIN.
        assertEquals(OperationError.CASH_MIN, IntentValidation.checkValidation("SALE", one, one, one, BigDecimal.ZERO, "CASH", BigDecimal.ZERO, one, one).second)
    }
}
