/*
 * Validates the data string of an operation request before the operation runs, and returns a pair
 * of a flag and an error. The error only matters when the flag is false. run wraps check and turns
 * any thrown exception into a failure. check reads the operation type and the raw data string from
 * IntentUseCase. It parses the string into the model for that type, stores the parsed object back
 * on IntentUseCase, then checks decimal scales, limits and text lengths. Along the way it may
 * write the terminal type to preferences and copy receipt header texts into ConstantsUtilsMerge.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.app.Activity

import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge
import by.synoza.pks.client.ui.client.modelintent.MoneyBackTransaction
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.OperationTransaction
import by.synoza.pks.client.ui.client.modelintent.SaleOperation
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.storage.model.PreferenceManager

import java.math.BigDecimal

import timber.log.Timber

internal class CheckValidationDataBlock(private val act: Activity){
    /**
     * Any exception from parsing or checking is logged and reported as INVALID_CASHBOX_REST, so
     * callers get a pair instead of an exception.
     */
    suspend fun run(): Pair<Boolean, OperationError> {
        val pref = PreferenceManager(act)
        return try {
            check(pref)
        }catch (ex: Exception){
            Timber.e(ex)
            Pair(false, OperationError.INVALID_CASHBOX_REST)
        }
    }

    private suspend fun check(pref: PreferenceManager): Pair<Boolean, OperationError> {
        val item = IntentUseCase.typeOperation ?: return Pair(false, OperationError.INVALID_CASHBOX_REST)
        // Starts as success, and INVALID_CASHBOX_REST is only a placeholder that is read when the
        // flag is false. Soft failures below overwrite this pair without returning, so when
        // several fail, the last one's error is reported.
        var validation = Pair(true, OperationError.INVALID_CASHBOX_REST)
        when (item) {
            TypeOperation.GET_TOKEN -> {}
            TypeOperation.REFUND, TypeOperation.PAY -> {
                // The parsed object is stored on IntentUseCase before any check, so it stays set
                // even when a check below rejects it.
                IntentUseCase.operationTransaction =
                    ConvertUtils.convertStringToObj(
                        IntentUseCase.dataTransaction, OperationTransaction::class.java
                    )
                val data = IntentUseCase.operationTransaction
                    ?: return Pair(false, OperationError.INVALID_CASHBOX_REST)
                // scale() counts the digits after the decimal point. For example, 10.50 has scale
                // 2 and passes, while 10.505 has scale 3 and is rejected before the range checks.
                if (data.amount.scale() > 2)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                // Both bounds are inclusive, so an amount equal to minValue or maxValue passes.
                if (data.amount < IntentValidation.minValue)
                    return Pair(false, OperationError.AMOUNT_MIN)
                if (data.amount > IntentValidation.maxValue)
                    return Pair(false, OperationError.AMOUNT_MAX)
            }
            TypeOperation.MONEY_BACK -> {
                IntentUseCase.moneyBackTransaction =
                    ConvertUtils.convertStringToObj(
                        IntentUseCase.dataTransaction, MoneyBackTransaction::class.java
                    )
                if (IntentUseCase.moneyBackTransaction == null)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)

                // An empty payment method leaves the stored terminal type unchanged.
                if (IntentUseCase.moneyBackTransaction!!.paymentMethod.isNotEmpty())
                    pref.setTypeTerminal(IntentUseCase.moneyBackTransaction!!.paymentMethod)

                // The money fields allow two fractional digits, but amount allows three. For
                // example, an amount of 1.125 passes, while a cash value of 1.125 fails. The first
                // field with too many digits returns at once.
                if (IntentUseCase.moneyBackTransaction!!.cash.scale() > 2)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                else if (IntentUseCase.moneyBackTransaction!!.cashless.scale() > 2)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                else if (IntentUseCase.moneyBackTransaction!!.price.scale() > 2)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                else if (IntentUseCase.moneyBackTransaction!!.sum.scale() > 2)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                else if (IntentUseCase.moneyBackTransaction!!.amount.scale() > 3)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                else {
                    val item = SaleItem()
                    // The three checks below run in order and none of them returns early. A null
                    // result counts as a pass, and each failure only replaces validation.
                    var valid = IntentValidation.checkValidType(
                        IntentUseCase.moneyBackTransaction!!.typeCode,
                        IntentUseCase.moneyBackTransaction!!.codeNumber, item
                    )
                    if (valid != null && !valid.first) {
                        validation = Pair(false, valid.second)
                    }

                    // BigDecimal.ZERO is passed in the fourth and the last positions.
                    valid = IntentValidation.checkValidation(
                        TypeOperation.MONEY_BACK.name,
                        IntentUseCase.moneyBackTransaction!!.sum,
                        IntentUseCase.moneyBackTransaction!!.price,
                        IntentUseCase.moneyBackTransaction!!.amount,
                        BigDecimal.ZERO,
                        IntentUseCase.moneyBackTransaction!!.typeMoneyOperation,
                        IntentUseCase.moneyBackTransaction!!.cash,
                        IntentUseCase.moneyBackTransaction!!.cashless,
                        BigDecimal.ZERO
                    )
                    if (valid != null && !valid.first) {
                        validation = Pair(false, valid.second)
                    }

                    valid = IntentValidation.checkValidationMoneyBackData(
                        IntentUseCase.moneyBackTransaction!!
                    )
                    if (valid != null && !valid.first) {
                        validation = Pair(false, valid.second)
                    }
                }
            }
            TypeOperation.SALE_OP, TypeOperation.SALE -> {
                IntentUseCase.saleOperation =
                    ConvertUtils.convertStringToObj(
                        IntentUseCase.dataTransaction, SaleOperation::class.java
                    )
                if (IntentUseCase.saleOperation == null)
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)

                if (IntentUseCase.saleOperation!!.paymentMethod.isNotEmpty())
                    pref.setTypeTerminal(IntentUseCase.saleOperation!!.paymentMethod)

                // Each length limit is exclusive. An address of 68 characters is copied into
                // ConstantsUtilsMerge, while 69 or more keeps the old value and records
                // ERROR_ADDRESS without returning, so the later fields are still copied and
                // checked.
                if (IntentUseCase.saleOperation!!.address.length < 69) ConstantsUtilsMerge.address =
                    IntentUseCase.saleOperation!!.address
                else {
                    validation = Pair(false, OperationError.ERROR_ADDRESS)
                }

                if (IntentUseCase.saleOperation!!.phoneNumber.length < 35) ConstantsUtilsMerge.phoneNumber =
                    IntentUseCase.saleOperation!!.phoneNumber
                else {
                    validation = Pair(false, OperationError.ERROR_PHONE)
                }

                if (IntentUseCase.saleOperation!!.nameOfOutlet.length < 103) ConstantsUtilsMerge.nameOfOutlet =
                    IntentUseCase.saleOperation!!.nameOfOutlet
                else {
                    validation = Pair(false, OperationError.ERROR_NAME_OF_OUTLET)
                }

                if (IntentUseCase.saleOperation!!.advertisingText.length < 341) ConstantsUtilsMerge.advertisingText =
                    IntentUseCase.saleOperation!!.advertisingText
                else {
                    validation = Pair(false, OperationError.ERROR_ADVERT_STRING)
                }

                // Unlike the text checks, a scale failure here returns at once and replaces any
                // text error recorded above.
                if (IntentUseCase.saleOperation!!.cash.scale() > 2) {
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                } else if (IntentUseCase.saleOperation!!.cashless.scale() > 2) {
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                } else if (IntentUseCase.saleOperation!!.totalSum.scale() > 2) {
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                } else if (IntentUseCase.saleOperation!!.certificate.scale() > 2) {
                    return Pair(false, OperationError.INVALID_CASHBOX_REST)
                } else {
                    // This check runs only when all four scales pass, and its failure overrides an
                    // earlier text-length error.
                    val valid = IntentValidation.checkValidDataIntent(
                        IntentUseCase.saleOperation!!
                    )
                    if (valid != null && !valid.first) {
                        validation = Pair(false, valid.second)
                    }
                }
            }
            // These types have no data string to check here, so they return the initial success.
            TypeOperation.KKM_STATUS -> {}
            TypeOperation.KKM_UTILS -> {}
            TypeOperation.REG_TOKEN -> {}
            TypeOperation.PRINT_COPY -> {}
            TypeOperation.PRINT_OFFLINE_CHEK -> {}
            TypeOperation.PRINT_Z_REPORT -> {}
            TypeOperation.PRINT_X_REPORT -> {}
            TypeOperation.SHIFT_OPERATION -> {}
            TypeOperation.OFFLINE_MODE -> {}
            else -> {}
        }
        return validation
    }
}
