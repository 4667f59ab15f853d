/*
 * A ResultTransaction that carries cash box and shift state; Gson reads and writes its fields
 * under snake_case JSON names.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover only these constructor fields. The shift dates
 * are kept as plain strings and are never parsed. dateCloseShift is mapped to
 * date_last_close_shift.
 */
data class OtherInfoForIntent(@SerializedName("last_number_document") var lastNumberDocument : Long,
                              @SerializedName("version_code_apk") var versionCodeApk : Int,
                              @SerializedName("shift_status") var shift_status : Boolean,
                              @SerializedName("list_payment_method") var listPaymentMethod: List<String>,
                              @SerializedName("cash_in_shift") var cashInShift: BigDecimal,
                              @SerializedName("date_open_shift") var dateOpenShift : String,
                              @SerializedName("date_last_close_shift") var dateCloseShift : String,
                              @SerializedName("number_shift") var numberShift : Long,
                              @SerializedName("user_name") var userName: String) : ResultTransaction()
