/*
 * Turns an elapsed-realtime timestamp into text such as "5 mins ago", choosing seconds, minutes or
 * hours.
 */
package analytics3

import android.os.SystemClock
import java.util.concurrent.TimeUnit

internal object TimeAgoFormatter {

    fun formatElapsedTime(timestamp: Long): String {
        // The timestamp must come from SystemClock.elapsedRealtime, as trackEvent sets it.
        val elapsedTime = SystemClock.elapsedRealtime() - timestamp

        // Each unit is truncated: 59,999 ms gives "59 secs ago" and 90,000 ms gives "1 min ago".
        val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime)
        if (elapsedSeconds < 60) {
            return if (elapsedSeconds == 1L) {"$elapsedSeconds sec ago"} else {"$elapsedSeconds secs ago"}
        }

        val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime)
        if (elapsedMinutes < 60) {
            return if (elapsedMinutes == 1L) {"$elapsedMinutes min ago"} else {"$elapsedMinutes mins ago"}
        }

        // No larger unit follows, so 50 hours reads "50 hours ago".
        val elapsedHours = TimeUnit.MILLISECONDS.toHours(elapsedTime)
        return if (elapsedHours == 1L) {"$elapsedHours hour ago"} else {"$elapsedHours hours ago"}
    }
}
