/*
 * Decides whether the user's current time falls inside a nightly shutdown window and, if so, how
 * long remains until wakeup. computeSchedule needs both shutdown and wakeup enabled with non-empty
 * times. withTimeOf stamps each "HH:mm:ss" time onto the user's date. Any time outside the window
 * yields the default ScheduledShutdown, with shutdown disabled and a zero duration.
 */
package app.common

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

class ShutdownScheduler {

	/**
	 * Applies the time in `shutdownTime` (formatted "HH:mm:ss") to `userTime`, and returns the result
	 */
	fun withTimeOf(shutdownTime: String, userTime: DateTime): DateTime {
		val formatter = DateTimeFormat.forPattern("HH:mm:ss")
		val time = formatter.parseLocalTime(shutdownTime)
		return userTime
			.withHourOfDay(time.hourOfDay)
			.withMinuteOfHour(time.minuteOfHour)
			.withSecondOfMinute(time.secondOfMinute)
	}

	fun computeSchedule(
		shutdownEnabled: Boolean, shutdownTime: String?,
		wakeupEnabled: Boolean, wakeupStartTime: String?,
		userTime: DateTime
	): ScheduledShutdown {
		if (!isShutdownConfigured(shutdownEnabled, shutdownTime)
			|| !isWakeupConfigured(wakeupEnabled, wakeupStartTime)
		) {
			return ScheduledShutdown()
		}

		var shutdown = withTimeOf(shutdownTime!!, userTime)
		val wakeup = withTimeOf(wakeupStartTime!!, userTime)

		// If we are still before shutdown time the next shutdown time is in the past
		if (userTime.isBefore(shutdown)) {
			shutdown = shutdown.minusDays(1)
		}
		val minuteDiff = wakeup.minuteOfHour - shutdown.minuteOfHour
		// For 22:00 and 06:30, hourDiff is (24 - 22) + 6 = 8 and minuteDiff is 30, so the cycle
		// ends 8h30m after shutdown. Equal hours take the else branch and give 24, and a negative
		// minuteDiff shortens the cycle.
		val hourDiff = if (wakeup.hourOfDay > shutdown.hourOfDay) {
			wakeup.hourOfDay - shutdown.hourOfDay
		}
		else {
			(24 - shutdown.hourOfDay) + wakeup.hourOfDay
		}
		val fullCycleTime = shutdown
			.plusHours(hourDiff)
			.plusMinutes(minuteDiff)

		// Both bounds are exclusive, so a user at 05:00 in the example gets a duration of 1h30m.
		return if (userTime.isAfter(shutdown) && userTime.isBefore(fullCycleTime)) {
			ScheduledShutdown(
				shutDownEnabled = true,
				wakeupStartTime = wakeupStartTime,
				duration = Duration(userTime, fullCycleTime)
			)
		}
		else {
			ScheduledShutdown()
		}
	}

	private fun isShutdownConfigured(shutdownEnabled: Boolean, shutdownTime: String?): Boolean {
		return shutdownEnabled && !shutdownTime.isNullOrEmpty()
	}

	private fun isWakeupConfigured(wakeupEnabled: Boolean, wakeupStartTime: String?): Boolean {
		return wakeupEnabled && !wakeupStartTime.isNullOrEmpty()
	}

	data class ScheduledShutdown(
		val shutDownEnabled: Boolean = false,
		val wakeupStartTime: String = "",
		val duration: Duration = Duration.ZERO
	)
}
