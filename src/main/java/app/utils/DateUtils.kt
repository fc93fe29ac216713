/*
 * Formats epoch milliseconds with a pattern through TimeUtils, and maps a timestamp to a short
 * month label from a fixed table.
 */
package app.utils

import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar
import java.util.Date

/**
 * Month names and date formatting for the pass-card history lists.
 */
object DateUtils {
/**
 * Indexed by Calendar.MONTH (0 for January to 11 for December), so all twelve entries must stay in
 * calendar order.
 */
@JvmField
val MONTH_NAMES = arrayOf(
    "Jan", "Feb", "Mar", "Apr", "May",
    "Jun", "Jul", "Aug", "Sept", "Oct",
    "Nov", "Dec"
)

fun formatMillis(millis: Long, pattern: String): String {
    return TimeUtils.millis2String(millis, pattern)
}

fun monthName(millis: Long): String {
    // Uses the default time zone.
    val instance = Calendar.getInstance()
    instance.time = Date(millis)
    val month = instance[Calendar.MONTH]
    return MONTH_NAMES[month]
}
}
