/*
 * Checks Host.getNextHostTimeEvent and getDisplayText against English strings from a
 * ResourceProvider over the Robolectric application. host() varies only whether the spot is open
 * or always open, battery availability and the next opening event. The assertions fix the order:
 * always open beats closed, closed beats no battery, and an open spot with a battery gives an
 * empty text.
 */
package mapscreens

import org.robolectric.RuntimeEnvironment
import com.aldenor.app.model.Host
import app.resources2.ResourceProvider
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The battery swap spot sheet's opening and status texts (app.model.Host's rules). */
@RunWith(RobolectricTestRunner::class)
class SwapSpotOpeningTextTest {

    private val resources = ResourceProvider(RuntimeEnvironment.getApplication())

    /**
     * All fields other than the four parameters are fixed, so each case differs only in the rule
     * under test.
     */
    private fun host(isOpen: Boolean, alwaysOpen: Boolean = false, available: Boolean = true, next: Host.NextEvent? = null) =
        Host("h1", "Spot", 52.5, 13.4, "Main St 1", null, 30, 3, available, isOpen, alwaysOpen, null, next, null)

    @Test
    fun alwaysOpenWinsAndClosedNamesTheNextOpeningDay() {
        assertEquals("Open 24/7", host(isOpen = false, alwaysOpen = true).getNextHostTimeEvent(resources))
        // Tomorrow's weekday in UK English; the event is given it in lower case and the expected
        // text capitalised, e.g. "tuesday" must come out as "Closed, opens Tuesday at 08:00".
        val tomorrow = DateTime.now().plusDays(1).dayOfWeek().getAsText(Locale.UK)
        assertEquals(
            "Closed, opens $tomorrow at 08:00",
            host(isOpen = false, next = Host.NextEvent(tomorrow.lowercase(), "08:00")).getNextHostTimeEvent(resources)
        )
        // With no next event the text is just "Closed".
        assertEquals("Closed", host(isOpen = false).getNextHostTimeEvent(resources))
    }

    @Test
    fun closedComesBeforeNoBattery() {
        assertEquals("Closed", host(isOpen = false, available = false).getDisplayText(resources))
        assertEquals("No battery available", host(isOpen = true, available = false).getDisplayText(resources))
        assertEquals("", host(isOpen = true).getDisplayText(resources))
    }
}
