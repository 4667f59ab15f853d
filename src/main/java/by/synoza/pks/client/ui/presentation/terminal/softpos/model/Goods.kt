/*
 * Gson wrapper whose listProduct property reads the JSON key "product".
 */
package by.synoza.pks.client.ui.presentation.terminal.softpos.model

import com.google.gson.annotations.SerializedName

data class Goods(
    @SerializedName("product")
    val listProduct : List<Product>
)
