/*
 * Lets Robolectric start the real Application so that its Koin graph exists. It then fetches a
 * route tag object by reflection and asks every registered destination to resolve it. Exactly one
 * destination may answer, with a screen route to the update activity.
 */
package onboarding

import app.navigation5.DestinationListener
import com.aldenor.app.TierApplication
import com.aldenor.appupdate.UpdateAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import routes.RouteTag
import routes.ScreenRoute

/** The splash's fallback route (`DefaultCallback`, an app update required) opens the update screen, as the started Application registers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class UpdateAppRouteTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theFallbackRouteOpensTheUpdateScreen() {
        // Reads the static INSTANCE field that a Kotlin object exposes on the JVM.
        val tag = Class.forName("app.core.DefaultCallback").getField("INSTANCE").get(null) as RouteTag
        // mapNotNull drops the destinations that return null for this tag.
        val routes = GlobalContext.get().get<DestinationListener>().getDestinations().mapNotNull { it.resolve(tag) }

        // Comparing against a one-item list also fails if a second destination resolves the tag.
        assertEquals(listOf(UpdateAppActivity::class.java), routes.map { (it as ScreenRoute).activityClass })
    }
}
