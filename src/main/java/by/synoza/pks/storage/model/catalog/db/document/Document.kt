/*
 * Describes one document that Room stores as a table row keyed by id and that Jackson reads from
 * or writes to JSON.
 */
package by.synoza.pks.storage.model.catalog.db.document

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key documentNumber fills the property numberDocument.
 */
@Entity
data class Document(
    @PrimaryKey @JsonProperty("id") var id: String,
    @JsonProperty("number") var number: String,
    @JsonProperty("documentNumber") var numberDocument: String?,
    @JsonProperty("type") var type: String,
    @JsonProperty("isStateRollback") var isStateRollback: Boolean = false,
    @JsonProperty("documentBody") var documentBody: String
)
