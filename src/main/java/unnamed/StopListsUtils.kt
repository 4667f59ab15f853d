/*
 * Decides whether a stop-list rule applies at a given moment. isRuleActive rejects rules that are
 * expired or not yet started, then requires the current weekday, hour and minute to fall within
 * the rule's optional windows. Hour and minute are checked separately through one shared half-open
 * interval test, where a null bound leaves that side open. No state is kept: each check reads only
 * the rule and the passed instant.
 */
package unnamed

import by.synoza.pks.storage.model.stoplist.model.StopListRuleInfoData
import org.threeten.bp.ZonedDateTime

object StopListsUtils {

    private fun isActiveAt(ruleInfo: StopListRuleInfoData, now: ZonedDateTime): Boolean {
        val weekDays = ruleInfo.weekDays
        // A null or empty weekDays list allows every day; otherwise now's ISO day number (Monday 1
        // to Sunday 7) must be in the list.
        val ofWeek = !weekDays.isNullOrEmpty() && weekDays.contains(now.dayOfWeek.value) || weekDays.isNullOrEmpty()
        val inTimeInterval = isInTimeInterval(ruleInfo, now)
        return ofWeek && inTimeInterval
    }

    private fun isExpired(ruleInfo: StopListRuleInfoData, now: ZonedDateTime): Boolean {
        val dateEnd = ruleInfo.dateEnd
        val hourEnd = ruleInfo.hourEnd
        val minutesEnd = ruleInfo.minutesEnd
        // Expired when the end date is an earlier day, or when dateEnd is before now and both the end
        // hour and end minute already passed; a null end field counts as passed.
        val isExpired = dateEnd?.toLocalDate()?.isBefore(now.toLocalDate()) == true ||
                dateEnd?.isBefore(now) == true && ((hourEnd != null && hourEnd < now.hour) || hourEnd == null) &&
                ((minutesEnd != null && minutesEnd < now.minute) || minutesEnd == null)
        return isExpired
    }

    private fun isInChronoInterval(start: Int?, end: Int?, now: Int): Boolean {
        if (start == null && end == null) {
            return true
        } else if (start != null && end != null) {
            // Bounds are half-open, start inclusive and end exclusive: start 9 and end 17 accept 9
            // through 16 but reject 17.
            if (now < start || now >= end) {
                return false
            }
        } else if (start != null) {
            if (now < start) {
                return false
            }
        } else if (end != null) {
            if (now >= end) {
                return false
            }
        } else {
            throw IllegalStateException("All checks are passed")
        }
        return true
    }

    private fun isInFuture(ruleInfo: StopListRuleInfoData, now: ZonedDateTime): Boolean {
        val hourStart = ruleInfo.hourStart
        val minutesStart = ruleInfo.minutesStart
        // The rule has not started when dateStart is after now, or is the same instant and the
        // start hour and minute are at or after now's; a null start field counts as met.
        return ruleInfo.dateStart.isAfter(now) ||
                ruleInfo.dateStart.isEqual(now) &&
                ((hourStart != null && hourStart >= now.hour) || hourStart == null) &&
                ((minutesStart != null && minutesStart >= now.minute) || minutesStart == null)
    }

    private fun isInHourInterval(ruleInfo: StopListRuleInfoData, dt: ZonedDateTime) = isInChronoInterval(
        ruleInfo.hourStart,
        ruleInfo.hourEnd,
        dt.hour,
    )

    private fun isInMinutesInterval(ruleInfo: StopListRuleInfoData, dt: ZonedDateTime) = isInChronoInterval(
        ruleInfo.minutesStart,
        ruleInfo.minutesEnd,
        dt.minute,
    )

    private fun isInTimeInterval(ruleInfo: StopListRuleInfoData, now: ZonedDateTime): Boolean {
        // Minutes are tested apart from hours, so hours 9–17 with minutes 0–30 accept 10:15 but
        // reject 10:45, since 45 is not below 30.
        val inHours = isInHourInterval(ruleInfo, now)
        val inMinutes = isInMinutesInterval(ruleInfo, now)
        return inHours && inMinutes
    }

    fun isRuleActive(ruleInfo: StopListRuleInfoData, now: ZonedDateTime = ZonedDateTime.now()): Boolean {
        if (isExpired(ruleInfo, now)) {
            return false
        }
        if (isInFuture(ruleInfo, now)) {
            return false
        }
        if (isActiveAt(ruleInfo, now)) {
            return true
        }
        return false
    }

}
