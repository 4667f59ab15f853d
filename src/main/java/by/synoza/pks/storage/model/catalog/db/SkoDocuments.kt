/*
 * Room entity, also read from JSON by Jackson, storing one row per id_sko with its shift number,
 * feature flags and document list. JSON keys number_shift and documents map to properties with
 * different names.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Room names the table after the class; the DAO's queries call it skoDocuments.
 */
@Entity
data class SkoDocuments (
    @PrimaryKey @JsonProperty("id_sko") var id_sko: String,
    @JsonProperty("isExReportsEnabled") var  isExReportsEnabled: Boolean =false,
    @JsonProperty("isControlTapeEnabled") var  isControlTapeEnabled: Boolean =false,
    @JsonProperty("number_shift") var  numberShift:  Long,
    @JsonProperty("isOpenShiftForDevice") var  isOpenShiftForDevice: Boolean,
    @JsonProperty("documents") var  listDocuments: List<Document>
)
