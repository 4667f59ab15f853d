/*
 * Groups the per-id_sko shift number, open-shift and report flags with its Document list, both as
 * one Room row and as one JSON object.
 */
package by.synoza.pks.storage.model.catalog.db.document

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Room names the table after the class, and SkoDocumentsDao queries it as skoDocuments, which
 * SQLite matches regardless of case.
 */
@Entity
data class SkoDocuments(
    @PrimaryKey
    @JsonProperty("id_sko") var id_sko: String,

    @JsonProperty("isExReportsEnabled")
    var isExReportsEnabled: Boolean = false,

    @JsonProperty("isControlTapeEnabled")
    var isControlTapeEnabled: Boolean = false,

    @JsonProperty("number_shift")
    var numberShift: Long,

    @JsonProperty("isOpenShiftForDevice")
    var isOpenShiftForDevice: Boolean,

    @JsonProperty("documents") var listDocuments: List<Document>
)
