/*
 * Carries a transaction result through Gson, each field bound to its annotated JSON key; the class
 * has a no-argument constructor, so absent keys keep 0 or an empty string.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName

/**
 * Open so the X-report and rollback results can extend it with their own fields.
 */
open class ResultTransaction {
    @SerializedName("resultCode")
    var resultCode: Int = 0

    @SerializedName("type")
    var type: String = ""

    @SerializedName("messageDetail")
    var messageDetail: String = ""

    @SerializedName("messageTitle")
    var messageTitle: String = ""

    @SerializedName("date")
    var date: String = ""

    @SerializedName("time")
    var time: String = ""

    @SerializedName("numberCheck")
    var numberCheck: String = ""

    @SerializedName("registerNumberSKO")
    var registerNumberSKO: String = ""

    @SerializedName("uid")
    var uid: String = ""

    @SerializedName("rrn")
    var rrn: String = ""
}
