package time

import org.joda.time.DateTime

/**
 * The current time, behind one seam so callers can be given another clock.
 */
open class TimeDataSource {
    open fun now(): DateTime = DateTime.now()
}
