package app.base2

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {

    /** 解析 ISO 日期字符串；API 26 以下返回 null */
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pattern letter Z accepts offsets like +0800 but not +08:00. Other input throws
            // DateTimeParseException.
            val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            ZonedDateTime.parse(isoDate, fmt)
        } else {
            null
        }
    }
}
