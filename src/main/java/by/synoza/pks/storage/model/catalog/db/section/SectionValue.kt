/*
 * Defines one section row that Room stores and Jackson fills from JSON, skipping unknown keys.
 */
package by.synoza.pks.storage.model.catalog.db.section

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With autoGenerate, a null id makes Room assign the key on insert.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
data class SectionValue (
    @JsonProperty("id")
    @PrimaryKey(autoGenerate = true)
    var id: Long?,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("code")
    val code: Int
)
