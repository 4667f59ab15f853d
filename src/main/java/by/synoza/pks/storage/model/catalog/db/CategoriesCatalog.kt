/*
 * Category of a catalog item, read by Jackson from JSON; unknown keys are ignored rather than
 * failing the read.
 */
package by.synoza.pks.storage.model.catalog.db

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoriesCatalog(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("external_id")
    val external_id: String,
    @JsonProperty("name")
    val name: String
)
