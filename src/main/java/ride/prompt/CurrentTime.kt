package ride.prompt

import org.joda.time.DateTime

object CurrentTime {
    // evaluated once, on first access
    private val nowLazy = lazy { DateTime.now() }
    fun now(): DateTime = nowLazy.value
}
