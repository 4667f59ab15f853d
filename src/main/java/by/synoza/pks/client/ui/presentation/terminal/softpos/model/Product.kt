/*
 * Gson maps each field of this sale line item to the JSON key of the same name, and every value,
 * numbers included, is carried as text.
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("quantity")
    val quantity: String,
    @SerializedName("quantityExponent")
    val quantityExponent: String,
    @SerializedName("taxRate")
    val taxRate: String,
    @SerializedName("accountingSubject")
    val accountingSubject: String
)
