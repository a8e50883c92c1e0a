/*
 * Builds a ParkingAssistantInfoBubble against a reflective NavigationController that records the
 * route it is handed. It then clicks the bubble's link and checks the click callback, the opened
 * intent and the subtitle resource.
 */
package parking

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.navigation5.NavigationController
import com.aldenor.shell.model.InfoBubble
import com.aldenor.shell.model.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.IntentRoute
import java.lang.reflect.Proxy

/** The parking assistant's bubble: its link reports the click and opens bicycle directions to the spot. */
@RunWith(RobolectricTestRunner::class)
class ParkingAssistantBubbleTest {

    @Test
    fun linkOpensDirectionsToTheParkingSpot() {
        val opened = mutableListOf<IntentRoute>()
        // Every call on this proxy returns null. The only call observed is
        // addOnDestinationChangedListener, whose first argument is taken as the IntentRoute the
        // link opened.
        val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationController::class.java)) { _, method, args ->
            if (method.name == "addOnDestinationChangedListener") opened += args[0] as IntentRoute
            null
        } as NavigationController
        var clicked = false
        val bubble = InfoBubble.ParkingAssistantInfoBubble("Spot 120 m", Location(52.52, 13.4), true, router) { clicked = true }

        bubble.link!!.onClick(RuntimeEnvironment.getApplication())

        assertTrue(clicked)
        // single() fails unless exactly one route was recorded, so the link must hand over one
        // route per click.
        assertEquals(Intent.ACTION_VIEW, opened.single().intent.action)
        // The query carries 52.52 and 13.4, the same latitude and longitude passed to Location
        // above.
        assertEquals("google.navigation:q=52.52,13.4&mode=b", opened.single().intent.dataString)
        assertEquals(resources.Strings.FastestRouteToTheNearestParkingSpot, bubble.subTitleId)
    }
}
