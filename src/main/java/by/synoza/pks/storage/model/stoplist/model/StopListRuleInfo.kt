/*
 * Schedule for a stop-list rule as read from JSON: a required start date and name, with an
 * optional end date, start and end hours and minutes, and weekdays.
 */
package by.synoza.pks.storage.model.stoplist.model

import androidx.room.Entity
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class StopListRuleInfo(
    @JsonProperty("dateStart") val dateStart:String,
    @JsonProperty("dateEnd") val dateEnd:String?,
    @JsonProperty("hourStart") val hourStart:Int?,
    @JsonProperty("hourEnd") val hourEnd:Int?,
    @JsonProperty("minutesStart") val minutesStart: Int?,
    @JsonProperty("minutesEnd") val minutesEnd: Int?,
    @JsonProperty("weekDays") val weekDays: Set<Int>?,
    @JsonProperty("name") val name: String
)
