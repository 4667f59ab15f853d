/*
 * Section stored by Room and read from JSON that may carry extra keys. A null id lets Room
 * generate the key on insert.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
data class SectionValue(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id")
    var id: Long?,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("code")
    val code: Int
)
