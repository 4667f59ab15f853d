/*
 * One stop-list rule, made of an integer id and its schedule info.
 */
package by.synoza.pks.storage.model.stoplist.model

import androidx.room.Entity
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class StopListRule(
    @JsonProperty("id") val id:Int,
    @JsonProperty("info") val info: StopListRuleInfo
)
