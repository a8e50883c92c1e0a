package evsadex

import org.joda.time.DateTime

/** How a set radar's start reads on its sheet: the time after the word given ("Scheduled 18:30") and the day. */
object RadarTrackingUtils {
    data class StartTime(val time: String, val day: String)

    fun formatStartTime(scheduled: String, time: DateTime): StartTime =
        StartTime("$scheduled ${time.toString("HH:mm")}", time.toString("EEEE"))
}
