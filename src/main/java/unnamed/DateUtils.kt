/*
 * Formats and parses timestamps in one fixed pattern with millisecond precision and a numeric zone
 * offset, and checks whether such a timestamp lies in the past. A new SimpleDateFormat is built on
 * each call because that class is not thread-safe.
 */
package unnamed

import com.elterix.logan.Logan
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
    val LOCALE: Locale = Locale.ENGLISH
    fun currentTimestamp(): String {
        val calendar: Calendar = Calendar.getInstance()
        return SimpleDateFormat(PATTERN, LOCALE).format(calendar.time)
    }

    fun formatDate(date: Date): String? {
        var result: String? = null
        try {
            result = SimpleDateFormat(PATTERN, LOCALE).format(date)
        } catch (e: Exception) {
            Logan.error(e)
        }
        return result
    }

    fun isExpired(expireTime: String?): Boolean {
        // A missing expiry, like an unparseable one, is treated as not expired.
        if (expireTime == null) {
            return false
        }
        val calendar: Calendar = Calendar.getInstance(LOCALE)
        val expireCalendar = parseTimestamp(expireTime)
        return expireCalendar?.before(calendar) ?: false
    }

    fun parseTimestamp(timestamp: String?): Calendar? {
        val calendar: Calendar = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat(PATTERN, LOCALE)
        try {
            val date = format.parse(timestamp)
            if (date != null) {
                calendar.time = date
                return calendar
            }
        } catch (e: ParseException) {
            Logan.error(e)
        }
        // Parse failures are logged and reported as null rather than thrown.
        return null
    }
}
