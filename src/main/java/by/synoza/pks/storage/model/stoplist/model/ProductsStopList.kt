/*
 * Stop list read from JSON and stored by Room. Unknown JSON fields are skipped, and a null id lets
 * Room generate one on insert.
 */
package by.synoza.pks.storage.model.stoplist.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductsStopList(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id") var id:Long?,
    @JsonProperty("stopListRules") val stopListRules:List<StopListRule>,
    @JsonProperty("stopListIdsToProductsIds") val stopListIdsToProductsIds:Map<Int, List<Int>>
)
