/*
 * Holds one category (id, external id, name) nested in CatalogDto.categories, mapped by Gson or
 * Jackson.
 */
package by.synoza.pks.storage.model.catalog.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)

data class CategoriesDto(
    @SerializedName("id")
    @JsonProperty
    val id: Long,

    @SerializedName("external_id")
    @JsonProperty
    val external_id: String,

    @SerializedName("name")
    @JsonProperty
    val name: String
)
