/*
 * Launches the whole MapActivity under the app's Application class, with location permissions
 * granted. Before that, a system property points the platform base URL at a local PlatformServer.
 * The test then calls navigateToDestination on the GallaRoViewModel resolved from Koin's global
 * context and checks that the nav host's primary fragment is a DestinationSelectionFragment. The
 * application starts Koin, not the test, so stop() has to stop it and also undo the property.
 */
package ride

import android.Manifest
import android.os.Looper
import app.gartevan.GallaRoViewModel
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import destinationselection.DestinationSelectionFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** With no destination chosen, the map's in-ride navigation entry opens the destination search on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class DestinationSearchEntryTest {
    /**
     * The base URL travels through PlatformServer.BASE_URL_PROPERTY. stop() clears it, so later
     * tests in the same JVM don't inherit it.
     */
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
    /**
     * Kept so stop() can take the activity down. It stays null if the test failed before building
     * it, and the safe calls then skip teardown.
     */
    private var opened: ActivityController<MapActivity>? = null

    @After
    fun stop() {
        // The activity is driven down and the looper idled, so its teardown callbacks run while
        // Koin is still up.
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
        System.clearProperty(PlatformServer.BASE_URL_PROPERTY)
    }

    @Test
    fun theEntryWithNoDestinationOpensTheSearch() {
        // Granted before the activity is built, so permission checks during its startup see them
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // GlobalContext.get() is the Koin the application started. The assertion below only holds
        // if this view model is the one driving the activity's navigation.
        GlobalContext.get().get<GallaRoViewModel>().navigateToDestination()
        shadowOf(Looper.getMainLooper()).idle()

        // `!!` fails the test if the layout has no nav_host_fragment. The primary navigation
        // fragment is the destination currently shown in that host.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertTrue(host.primaryNavigationFragment is DestinationSelectionFragment)
    }
}
