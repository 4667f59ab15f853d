/*
 * Gson-mapped description of a payment app by name and package; icon may be absent, and email is
 * mutable and defaults to null.
 */
package by.synoza.pks.storage.model.bank

import com.google.gson.annotations.SerializedName

data class BankSoftPos(
    @SerializedName("name") val name: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("icon") val icon: String?,
    @SerializedName("email") var email : String?=null)
