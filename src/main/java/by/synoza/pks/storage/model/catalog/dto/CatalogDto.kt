/*
 * Describes one catalog item with its prices, quantity, codes, flags and categories, mapped to and
 * from JSON by Gson or Jackson.
 */
package by.synoza.pks.storage.model.catalog.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CatalogDto(
    @SerializedName("id")
    @JsonProperty
    val id: Long,

    @SerializedName("external_id")
    @JsonProperty
    val externalId: String,

    @SerializedName("name")
    @JsonProperty
    val name: String,

    @SerializedName("price")
    @JsonProperty
    val price: BigDecimal,

    @SerializedName("quantity")
    @JsonProperty
    val quantity: BigDecimal,

    @SerializedName("code")
    @JsonProperty
    val code: Long,

    @SerializedName("code_type")
    @JsonProperty
    val code_type: Long,

    @SerializedName("categories")
    @JsonProperty
    val categories: List<CategoriesDto>,

    @SerializedName("allow_negative")
    @JsonProperty
    val allowNegative: Boolean,

    @SerializedName("weight")
    @JsonProperty
    val weight: Boolean,

    @SerializedName("article")
    @JsonProperty
    val article: String?,

    @SerializedName("tax_rate")
    @JsonProperty
    val tax_rate: BigDecimal?,

    @SerializedName("price_with_tax")
    @JsonProperty
    val priceWithTax: BigDecimal,

    @SerializedName("discount")
    @JsonProperty
    val discount: BigDecimal
)
