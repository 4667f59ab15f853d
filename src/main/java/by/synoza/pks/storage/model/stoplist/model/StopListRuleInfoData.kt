/*
 * Room entity for a named stop-list rule: a start date, an optional end date, and optional hour,
 * minute and weekday limits.
 */
package by.synoza.pks.storage.model.stoplist.model

import androidx.room.Entity
import org.threeten.bp.ZonedDateTime

@Entity
data class StopListRuleInfoData(

    val dateStart: ZonedDateTime,

    val dateEnd: ZonedDateTime?,

    val hourStart: Int?,

    val hourEnd: Int?,

    val minutesStart: Int?,

    val minutesEnd: Int?,

    val weekDays: Set<Int>?,

    val name: String
)
