package app.base2

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {

    /** 解析 ISO 日期字符串；API 26 以下返回 null */
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Optional offset sections accept offsets like +08:00, +0800 and Z. Other input throws
            // DateTimeParseException.
            val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]")
            ZonedDateTime.parse(isoDate, fmt)
        } else {
            null
        }
    }
}
