/*
 * Supplies the current Joda time in the default zone through one object.
 */
package ride.prompt

import org.joda.time.DateTime

object CurrentTime {
    fun now(): DateTime = DateTime.now()
}
