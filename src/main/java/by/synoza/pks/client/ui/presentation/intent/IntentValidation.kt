/*
 * Validates a sale intent (SaleOperation) and a money-back request, returning a Pair of a pass
 * flag and an OperationError code. For sales, checkValidDataIntent runs six suspend checks in
 * sequence on the main dispatcher. Each check does synchronous work inside
 * suspendCancellableCoroutine and resumes at once, so within one check the first resume wins and
 * the isActive guard skips later ones. checkValidType and checkValidation are plain per-item
 * helpers called from those checks. checkValidationMoneyBackData is a separate synchronous check
 * that uses early returns.
 */
package by.synoza.pks.client.ui.presentation.intent

import by.synoza.pks.client.ui.client.modelintent.MoneyBackTransaction
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.SaleOperation
import by.synoza.pks.client.ui.client.modelintent.TypeMoney
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object IntentValidation {
    /**
     * Inclusive money bounds with two decimals, shared by sums, prices, cash, cashless and the
     * discounted cheque sum.
     */
    val minValue = BigDecimal("0.01")
    val maxValue = BigDecimal("99999999999.99")

    /**
     * Inclusive quantity bounds with three decimals, matching the amount scale that
     * checkItemScales accepts.
     */
    val minAmount = BigDecimal("0.001")
    val maxAmount = BigDecimal("9999.999")

    /**
     * Checks that each item's sum matches amount times price minus discount, and that the cheque
     * total matches the item sums after the cheque discount. Only the first error found is
     * reported: after a resume the block keeps running, but isActive is false from then on.
     */
    internal suspend fun checkTotalsConsistency(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError> =
        suspendCancellableCoroutine { continuation ->

            val totalSum = saleOperationIntent.totalSum
            var totalDiscount = BigDecimal.ZERO

            if (saleOperationIntent.totalSum <= BigDecimal.ZERO && continuation.isActive) {
                continuation.resume(Pair(false, OperationError.ERROR_TOTAL_SUM_CAN_MORE_ZERO))
            }

            var sumItems = BigDecimal.ZERO
            var sumItemsDiscounts = BigDecimal.ZERO
            saleOperationIntent.itemList?.let {

                var allEqualsPriceToAmount = BigDecimal.ZERO

                it.forEach { intentKM ->
                    allEqualsPriceToAmount =
                        allEqualsPriceToAmount.add(intentKM.sum)


                    // Both sides are rounded to two places, so equals compares equal scales.
                    // Example: amount 2, price 1.50, discount 0.25 gives 2.75, which matches a sum
                    // of 2.750.
                    if (intentKM.sum.setScale(2, RoundingMode.HALF_UP) !=
                        intentKM.amount.multiply(intentKM.price).subtract(intentKM.discount)
                            .setScale(2, RoundingMode.HALF_UP)
                    ) {
                        if (continuation.isActive) {
                            continuation.resume(
                                Pair(false, OperationError.ERROR_SUM_NOT_EQUALS_PRICE_MULTIPLY_AMOUNT_MINUS_DISCOUNT)
                            )
                        }
                    }

                    // Items without a discount go into sumItems at full price; discounted items go
                    // into sumItemsDiscounts at their net value. Each running total is rounded
                    // after every add.
                    if (intentKM.discount.compareTo(BigDecimal.ZERO) == 0)
                        sumItems = sumItems.add(intentKM.amount.multiply(intentKM.price))
                            .setScale(2, RoundingMode.HALF_UP)
                    else
                        sumItemsDiscounts = sumItemsDiscounts
                            .add(intentKM.amount.multiply(intentKM.price).subtract(intentKM.discount))
                            .setScale(2, RoundingMode.HALF_UP)
                }

                // This applies only to a one-item list whose summed item sum is zero or negative;
                // longer lists are left to the totals checks below.
                if (it.size == 1 && allEqualsPriceToAmount <= BigDecimal.ZERO && continuation.isActive)
                    continuation.resume(Pair(false, OperationError.NO_VALID_DATA))
            }

            // The cheque discount is taken only from items without their own discount
            if (sumItems > BigDecimal.ZERO) {
                // Example: undiscounted items 3.00, discounted items 4.50 and cheque discount 0.30
                // require totalSum to equal 7.20. compareTo ignores scale, so 7.2 also passes.
                if (
                    totalSum.compareTo(
                        sumItemsDiscounts.add(sumItems.subtract(saleOperationIntent.chequeDiscount))
                    ) != 0 && continuation.isActive
                ) {
                    continuation.resume(Pair(false, OperationError.ERROR_TOTAL_SUM_NOT_EQUALS_SUM_ITEMS))
                }
            } else if (saleOperationIntent.chequeDiscount > BigDecimal.ZERO) {
                if (continuation.isActive)
                    continuation.resume(Pair(false, OperationError.ERROR_TOTAL_NOT_APPLY_DISCOUNT))
            }

            // This is reached with both sums at zero when itemList is null or empty.
            if (sumItems <= BigDecimal.ZERO && sumItemsDiscounts <= BigDecimal.ZERO && continuation.isActive)
                continuation.resume(Pair(false, OperationError.ERROR_SUM_CAN_MORE_ZERO))

            if (continuation.isActive)
                continuation.resume(Pair(true, OperationError.SUCCESS))
        }

    /**
     * Rejects a cheque whose net item total, after the cheque discount, is out of money bounds or
     * exceeds totalSum. A net total of zero or below passes.
     */
    internal suspend fun checkChequeDiscountSum(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError> =
        suspendCancellableCoroutine { continuation ->
            var isValid = true
            var errorCode = OperationError.SUCCESS

            val totalSum = saleOperationIntent.totalSum
            var sumItems = BigDecimal.ZERO

            saleOperationIntent.itemList?.let { intentItems ->
                intentItems.forEach {
                    sumItems = sumItems.add(
                        it.price.multiply(it.amount).subtract(it.discount)
                    ).setScale(2, RoundingMode.HALF_UP)
                }
            }

            // Example: net item sums of 10.00 and a cheque discount of 0.50 give 9.50. With
            // totalSum 9.00 this yields ERROR_SUM_DISCOUNT_FOR_SUM.
            val sumChequeDiscount = sumItems.subtract(saleOperationIntent.chequeDiscount)
            if (sumChequeDiscount > BigDecimal.ZERO) {
                if (sumChequeDiscount < minValue || maxValue < sumChequeDiscount) {
                    errorCode = OperationError.ERROR_SUM_DISCOUNT
                    isValid = false
                } else if (sumChequeDiscount > totalSum) {
                    errorCode = OperationError.ERROR_SUM_DISCOUNT_FOR_SUM
                    isValid = false
                }
            }

            if (continuation.isActive)
                continuation.resume(Pair(isValid, errorCode))
        }

    /**
     * Runs checkValidation on every item as a SALE, passing the operation-wide payment fields each
     * time. The first failing item's result is returned. A null or empty list passes.
     */
    internal suspend fun checkItemValues(saleOperationIntent: SaleOperation):
            Pair<Boolean, OperationError> = suspendCancellableCoroutine { continuation ->
        var tempCheckValidation = Pair(true, OperationError.SUCCESS)

        saleOperationIntent.itemList?.let {
            for (i in it.indices) {
                tempCheckValidation = checkValidation(
                    TypeOperation.SALE.name,
                    it[i].sum,
                    it[i].price,
                    it[i].amount,
                    it[i].discount,
                    saleOperationIntent.typeMoneyOperation,
                    saleOperationIntent.cash,
                    saleOperationIntent.cashless,
                    saleOperationIntent.certificate
                )
                // The loop goes on after a failure, but later resumes are ignored, so the first
                // failing item decides the result.
                if (!tempCheckValidation.first && continuation.isActive) {
                    continuation.resume(tempCheckValidation)
                }
            }
        }

        if (continuation.isActive) continuation.resume(tempCheckValidation)
    }

    /**
     * Checks the payment split against totalSum according to typeMoneyOperation. All values are
     * rounded to two places first, so the == comparisons below compare equal scales.
     */
    internal suspend fun checkPaymentAmounts(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError> =
        suspendCancellableCoroutine { continuation ->
            var isValid = true

            val cash = saleOperationIntent.cash.setScale(2, RoundingMode.HALF_UP)
            val cashless = saleOperationIntent.cashless.setScale(2, RoundingMode.HALF_UP)
            val certificate = saleOperationIntent.certificate.setScale(2, RoundingMode.HALF_UP)
            val totalSum = saleOperationIntent.totalSum.setScale(2, RoundingMode.HALF_UP)

            var error = OperationError.SUCCESS

            // An empty type skips all payment checks. An unknown name makes TypeMoney.valueOf
            // throw IllegalArgumentException.
            if (saleOperationIntent.typeMoneyOperation.isNotEmpty()) {
                when (TypeMoney.valueOf(saleOperationIntent.typeMoneyOperation)) {
                    TypeMoney.CASH -> {
                        // Cash may exceed the total. The error code is set even when the check
                        // passes, but checkValidDataIntent reads only the flag.
                        if (cash < totalSum) isValid = false
                        error = OperationError.ERROR_AMOUNT_CASH_NOT_MORE_TOTAL
                    }
                    TypeMoney.CASHLESS -> {
                        // Cashless and certificate payments must equal the total exactly.
                        isValid = cashless == totalSum
                        error = OperationError.ERROR_AMOUNT_CASHLESS_NOT_MORE_TOTAL
                    }
                    TypeMoney.CERTIFICATE -> {
                        isValid = certificate == totalSum
                        error = OperationError.ERROR_OTHER_CAN_EQUALS_TOTAL
                    }
                    TypeMoney.MIXED -> {
                        // These checks do not stop at the first failure, so the last one that
                        // fails sets the error. Example: total 10.00, cashless 6.00, certificate
                        // 5.00 fails both the cashless and certificate tests and reports
                        // ERROR_OTHER_NOT_MORE_TOTAL_MINUS_CASHLESS.
                        if (totalSum > cash + cashless + certificate) {
                            error = OperationError.ERROR_TOTAL_NOT_EQUAL_CASHLESS_PLUS_CASH
                            isValid = false
                        }
                        if (cashless > totalSum - certificate) {
                            error = OperationError.ERROR_CASHLESS_NOT_MORE_TOTAL
                            isValid = false
                        }
                        if (certificate > totalSum - cashless) {
                            error = OperationError.ERROR_OTHER_NOT_MORE_TOTAL_MINUS_CASHLESS
                            isValid = false
                        }
                        if (certificate > totalSum) {
                            error = OperationError.ERROR_OTHER_NOT_MORE_TOTAL
                            isValid = false
                        }
                    }
                    else -> {}
                }
            }

            if (continuation.isActive)
                continuation.resume(Pair(isValid, error))
        }


    /**
     * Checks declared scale rather than value, so price 1.50 passes but 1.500 fails, even though
     * the two are numerically equal. Amount may carry three decimals.
     */
    internal suspend fun checkItemScales(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError> =
        suspendCancellableCoroutine { continuation ->
            var validData = true
            var error = OperationError.SUCCESS

            saleOperationIntent.itemList?.let { intentItemRequests ->
                intentItemRequests.forEach {
                    if (!(it.price.scale() <= 2 && it.amount.scale() <= 3 && it.sum.scale() <= 2)) {
                        validData = false
                        error = OperationError.NO_VALID_DATA
                    }
                }
            }


            if (continuation.isActive)
                continuation.resume(Pair(validData, error))
        }

    // Runs all checks in turn; the last failing check determines the result
    suspend fun checkValidDataIntent(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError>? =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                // The scope is created fresh and is not a child of the caller, so cancelling the
                // caller does not cancel this job. A thrown check, such as valueOf on an unknown
                // money type, reaches the caller through resumeWithException.
                try {
                var validation = Pair(true, OperationError.SUCCESS)

                // The order matters: a failing later check replaces an earlier one's error.
                var tempValidation = checkItemScales(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                tempValidation = checkPaymentAmounts(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                tempValidation = checkItemCodes(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                tempValidation = checkTotalsConsistency(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                tempValidation = checkItemValues(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                tempValidation = checkChequeDiscountSum(saleOperationIntent)
                if (!tempValidation.first) validation = tempValidation

                if (continuation.isActive) continuation.resume(validation)
                } catch (t: Throwable) {
                    if (continuation.isActive) continuation.resumeWithException(t)
                }
            }
        }


    /**
     * Validates each item's type code and number through checkValidType, returning the first
     * failure.
     */
    internal suspend fun checkItemCodes(saleOperationIntent: SaleOperation): Pair<Boolean, OperationError> =
        suspendCancellableCoroutine { continuation ->
            var tempValidation = Pair(true, OperationError.SUCCESS)

            // A single SaleItem is reused for every item, and checkValidType overwrites its fields
            // on each call.
            val saleItem = SaleItem()

            saleOperationIntent.itemList?.let {
                for (i in 0 until it.size) {
                    tempValidation =
                        checkValidType(it[i].typeCode, it[i].codeNumber, saleItem)
                    if (!tempValidation.first) {
                        if (continuation.isActive) continuation.resume(tempValidation)
                    }
                }
            }

            if (continuation.isActive) continuation.resume(tempValidation)
        }

    /**
     * Validates a code type and a numeric code string, writing both into item along the way.
     */
    fun checkValidType(
        typeCode: Int, codeNumber: String, item: SaleItem
    ): Pair<Boolean, OperationError> {
        var checkValidData = true
        var errorCode = OperationError.SUCCESS

        // productType is set before any check, and productId only when the string parses as a
        // Long.
        item.productType = typeCode
        try {
            item.productId = codeNumber.toLong()

            // Length counts a leading sign, so a 14-digit negative number fails both this test and
            // the sign test below.
            if (codeNumber.length > 14) {
                checkValidData = false
                errorCode = OperationError.INVALID_NUMBER_CODE
            }

            if (codeNumber.toLong() < 0) {
                checkValidData = false
                errorCode = OperationError.INVALID_NUMBER_CODE
            }
        } catch (t: Throwable) {
            checkValidData = false
            errorCode = OperationError.INVALID_NUMBER_CODE
        }

        // A type code outside 0 to 3 overrides any number-code error.
        if (typeCode < 0 || typeCode > 3) {
            errorCode = OperationError.INVALID_TYPE_CODE
            checkValidData = false
        }

        return Pair(checkValidData, errorCode)
    }

    /**
     * Checks one item's sum, price and amount against the bounds, then checks the cash or cashless
     * payment. The payment check runs last, so its error replaces an item error.
     */
    fun checkValidation(
        typeOperation: String,
        sum: BigDecimal,
        priceOperation: BigDecimal,
        amountOperation: BigDecimal,
        discount: BigDecimal,
        typeMoneyOperation: String,
        cashOperation: BigDecimal,
        cashlessOperation: BigDecimal,
        certificateOperation: BigDecimal
    ): Pair<Boolean, OperationError> {
        var tempIsValid = true
        var errorCode = OperationError.SUCCESS

        // The lower sum bound applies only to non-SALE operations, so checkItemValues never
        // triggers it.
        if (typeOperation != TypeOperation.SALE.name && sum < minValue) {
            errorCode = OperationError.AMOUNT_MIN
            tempIsValid = false
        }

        // The else-if chain reports only the first range failure. Example: price 0.005 gives
        // AMOUNT_MIN, and the amount is then not checked.
        if (sum > maxValue) {
            errorCode = OperationError.AMOUNT_MAX
            tempIsValid = false
        } else if (priceOperation > maxValue) {
            errorCode = OperationError.AMOUNT_MAX
            tempIsValid = false
        } else if (priceOperation < minValue) {
            errorCode = OperationError.AMOUNT_MIN
            tempIsValid = false
        } else if (amountOperation < minAmount) {
            errorCode = OperationError.QUANTITY_MIN
            tempIsValid = false
        } else if (amountOperation > maxAmount) {
            errorCode = OperationError.QUANTITY_MAX
            tempIsValid = false
        }

        // Only CASH and CASHLESS have bounds here; other payment types pass.
        if (typeMoneyOperation.isNotEmpty()) {
            when (TypeMoney.valueOf(typeMoneyOperation)) {
                TypeMoney.CASH -> try {
                    if (cashOperation < minValue) {
                        errorCode = OperationError.CASH_MIN
                        tempIsValid = false
                    } else {
                        if (cashOperation > maxValue) {
                            errorCode = OperationError.CASH_MAX
                            tempIsValid = false
                        }
                    }
                } catch (e: Throwable) {
                    errorCode = OperationError.CASH_MIN
                    tempIsValid = false
                }
                TypeMoney.CASHLESS -> try {
                    if (cashlessOperation < minValue) {
                        errorCode = OperationError.CASHLESS_MIN
                        tempIsValid = false
                    } else {
                        if (cashlessOperation > maxValue) {
                            errorCode = OperationError.CASHLESS_MAX
                            tempIsValid = false
                        }
                    }
                } catch (e: Throwable) {
                    errorCode = OperationError.CASHLESS_MIN
                    tempIsValid = false
                }
                else -> {
                }
            }
        }

        return Pair(tempIsValid, errorCode)
    }

    /**
     * Checks a money-back request synchronously and returns at the first mismatch.
     */
    fun checkValidationMoneyBackData(moneyBackTransaction: MoneyBackTransaction): Pair<Boolean, OperationError> {

        val cash = moneyBackTransaction.cash.setScale(2, RoundingMode.HALF_UP)
        val cashless = moneyBackTransaction.cashless.setScale(2, RoundingMode.HALF_UP)
        val totalSum = moneyBackTransaction.sum.setScale(2, RoundingMode.HALF_UP)
        val priceOperation = moneyBackTransaction.price.setScale(2, RoundingMode.HALF_UP)
        val amountOperation = moneyBackTransaction.amount.setScale(3, RoundingMode.HALF_UP)

        // Price is rounded to two places and amount to three before multiplying. Example: 2.50 ×
        // 1.234 = 3.085, which rounds HALF_UP to 3.09.
        if (totalSum != priceOperation.multiply(amountOperation).setScale(2, RoundingMode.HALF_UP)) {
            return Pair(false, OperationError.ERROR_MONEY_BACK_TOTAL_NO_EQUALS_PRICE_TO_AMOUNT)
        }

        // Unlike the sale checks, there is no isNotEmpty guard here, so an empty or unknown type
        // name makes valueOf throw.
        when (TypeMoney.valueOf(moneyBackTransaction.typeMoneyOperation)) {
            TypeMoney.CASH -> {
                if (cash != totalSum) return Pair(false, OperationError.ERROR_MONEY_BACK_TOTAL_NO_EQUALS_CASH)
            }
            TypeMoney.CASHLESS -> {
                if (cashless != totalSum) return Pair(false, OperationError.ERROR_MONEY_BACK_TOTAL_NO_EQUALS_CASHLESS)
            }
            TypeMoney.MIXED -> {
                if (cash + cashless != totalSum) return Pair(
                    false,
                    OperationError.ERROR_MONEY_BACK_TOTAL_NO_EQUALS_CASHLESS_PLUS_CASH
                )
            }
            else -> {
            }
        }

        return Pair(true, OperationError.SUCCESS)
    }
}
