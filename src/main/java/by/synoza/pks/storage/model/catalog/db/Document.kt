/*
 * Document stored by Room under its string id and read from JSON, where the key documentNumber
 * fills numberDocument.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class Document(
    @JsonProperty("id")
    @PrimaryKey
    var id: String,
    @JsonProperty("documentNumber")
    var numberDocument: Long,

    @JsonProperty("type")
    var type: String,
    @JsonProperty("documentBody")
    val documentBody: String
)
