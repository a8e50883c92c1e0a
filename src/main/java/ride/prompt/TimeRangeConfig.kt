/*
 * Decides from feature flags whether the current time falls inside any configured prompt window.
 * Windows arrive as a JSON map keyed by a yyyy-MM-dd date or an English weekday name, each with a
 * start hour and a duration in hours. isInRangeNow reparses the map on each call and tests every
 * entry with matchesWindow, while the single-value flags are read once and cached lazily.
 */
package ride.prompt

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.aldenor.dui.model.TimeRange
import featureflags.FeatureFlagUseCase
import flags.TimeRangeFlags
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import java.io.IOException
import java.util.Locale

class TimeRangeConfig(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dateTimeUseCase: CurrentTime,
    private val moshi: Moshi,
) {
    /**
     * A missing flag counts as enabled.
     */
    private val enabledLazy =
        lazy { featureFlagUseCase.getFlagValue(TimeRangeFlags, TimeRangeFlags.enabledKey) ?: true }

    fun isEnabled(): Boolean = enabledLazy.value

    private val startHourLazy =
        lazy { featureFlagUseCase.getInt(TimeRangeFlags, TimeRangeFlags.startHourKey) ?: 3 }
    val startHour by startHourLazy
    private val dayNameLazy = lazy { featureFlagUseCase.getString(TimeRangeFlags, TimeRangeFlags.dayNameKey) ?: "" }
    val dayName by dayNameLazy
    private val timeZoneLazy =
        lazy { featureFlagUseCase.getString(TimeRangeFlags, TimeRangeFlags.timeZoneKey) ?: "" }
    val timeZone by timeZoneLazy

    private fun getTimeRanges(): Map<String, TimeRange>? {
        val json = featureFlagUseCase.getString(TimeRangeFlags, TimeRangeFlags.timeRangesKey) ?: ""
        val type = Types.newParameterizedType(Map::class.java, String::class.java, TimeRange::class.java)
        val adapter = moshi.adapter<Map<String, TimeRange>>(type)

        // JsonDataException and I/O failures thrown by the adapter while parsing give null.
        return try {
            adapter.fromJson(json)
        } catch (e: JsonDataException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A bad pattern or unparsable text yields null instead of throwing.
     */
    private fun parseDateTime2(text: String, pattern: String): DateTime? {
        return try {
            val dtf = DateTimeFormat.forPattern(pattern)
            dtf.parseDateTime(text)
        } catch (e: UnsupportedOperationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun parseDayOfWeek(text: String): Int? {
        return try {
            // The locale is fixed to English so names such as Monday parse whatever the device
            // language; the result runs from 1 for Monday to 7 for Sunday.
            val dtf = DateTimeFormat.forPattern("EEEE").withLocale(Locale.ENGLISH)
            dtf.parseDateTime(text).dayOfWeek
        } catch (e: UnsupportedOperationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun isInRangeNow(): Boolean {
        // If the flag group is disabled, or the map is missing or unparsable, no window matches.
        return if (featureFlagUseCase.isEnabled(TimeRangeFlags)) {
            val timeRanges = getTimeRanges()
            timeRanges?.any { (date, limit) ->
                matchesWindow(date, limit.startHour, limit.durationInHours, dateTimeUseCase.now())
            } ?: false
        } else {
            false
        }
    }

    fun matchesWindow(
        target: String,
        startHour: Int,
        durationHours: Int,
        date: DateTime = dateTimeUseCase.now()
    ): Boolean {
        // A date key starts on that day at startHour, while a weekday key is moved into the ISO
        // week of date. For example, key Friday, start 22, duration 4 and date Saturday 01:00 give
        // a window from Friday 22:00 to Saturday 02:00, which matches.
        val starTime = parseDateTime2(target, "yyyy-MM-dd")?.withHourOfDay(startHour) ?: parseDayOfWeek(target)
            ?.let { date.withDayOfWeek(it).withTime(startHour, 0, 0, 0) } ?: return false
        val endTime = starTime.plus(Duration.standardHours(durationHours.toLong()))
        val dateCompared = date
            .withDayOfWeek(date.dayOfWeek)
            .withHourOfDay(date.hourOfDay)

        // Both ends are inclusive, so the exact end time still matches.
        return dateCompared in starTime..endTime
    }
}
