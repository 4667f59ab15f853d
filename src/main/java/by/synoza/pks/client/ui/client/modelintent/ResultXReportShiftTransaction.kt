/*
 * Extends the transaction result with an X-report shift summary: shift open and close dates,
 * document count, first and last check numbers, currency, and per-operation counts and sums. Every
 * added field is a string defaulting to empty, so the figures travel as text and must be parsed
 * before any arithmetic. Gson fills them by the annotated keys alongside the inherited ones.
 */
package by.synoza.pks.client.ui.client.modelintent

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName

/**
 * Only silences the ParcelCreator lint check; it has no effect at run time.
 */
@SuppressLint("ParcelCreator")
class ResultXReportShiftTransaction : ResultTransaction() {
    @SerializedName("dateOpenShift")
    var dateOpenShift: String = ""

    @SerializedName("dateCloseShift")
    var dateCloseShift: String = ""

    @SerializedName("amountDocument")
    var amountDocument: String = ""

    @SerializedName("numberFirstCheck")
    var numberFirstCheck: String = ""

    @SerializedName("numberLastCheck")
    var numberLastCheck: String = ""

    @SerializedName("amountCurrency")
    var amountCurrency: String = ""

    @SerializedName("nameCurrency")
    var nameCurrency: String = ""

    @SerializedName("amountOfPaymentsDocInCurrencyOne")
    var amountOfPaymentsDocInCurrencyOne: String = ""

    /**
     * The payments, cashless and cash sale totals are independent keys; nothing here checks that
     * they agree.
     */
    @SerializedName("sumSalePaymentsPerShift")
    var sumSalePaymentsPerShift: String = ""

    @SerializedName("sumSaleCashlessPerShift")
    var sumSaleCashlessPerShift: String = ""

    @SerializedName("sumSaleCashPerShift")
    var sumSaleCashPerShift: String = ""

    /**
     * Each following operation kind has an amount key and then a sum key, both kept as text.
     */
    @SerializedName("amountMoneyBackPerShift")
    var amountMoneyBackPerShift: String = ""

    @SerializedName("sumMoneyBackPerShift")
    var sumMoneyBackPerShift: String = ""

    @SerializedName("amountDepositPerShift")
    var amountDepositPerShift: String = ""

    @SerializedName("sumDepositPerShift")
    var sumDepositPerShift: String = ""

    @SerializedName("amountWithdrawPerShift")
    var amountWithdrawPerShift: String = ""

    @SerializedName("sumWithdrawPerShift")
    var sumWithdrawPerShift: String = ""

    @SerializedName("amountRollbackPerShift")
    var amountRollbackPerShift: String = ""

    @SerializedName("sumRollbackPerShift")
    var sumRollbackPerShift: String = ""

    @SerializedName("amountCorrectionPerShift")
    var amountCorrectionPerShift: String = ""

    @SerializedName("sumCorrectionPerShift")
    var sumCorrectionPerShift: String = ""

    @SerializedName("amountCancelPerShift")
    var amountCancelPerShift: String = ""

    @SerializedName("sumCancelPerShift")
    var sumCancelPerShift: String = ""
}
