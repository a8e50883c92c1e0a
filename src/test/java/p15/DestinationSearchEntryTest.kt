package p15

import android.Manifest
import android.os.Looper
import app.gartevan.GallaRoViewModel
import app.navigation.NavigationRoute
import app.navigation2.NavigationActiveFragment
import app.navigation5.NavigationController
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import destinationselection.DestinationSelectionFragment
import org.junit.After
import org.junit.Assert.assertFalse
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

/** The map's in-ride navigation entry with no destination chosen, and the active navigation's address, open the destination search on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class DestinationSearchEntryTest {
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
    private var opened: ActivityController<MapActivity>? = null

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
        System.clearProperty(PlatformServer.BASE_URL_PROPERTY)
    }

    @Test
    fun theEntryWithNoDestinationOpensTheSearch() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        GlobalContext.get().get<GallaRoViewModel>().navigateToDestination()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertTrue(host.primaryNavigationFragment is DestinationSelectionFragment)
    }

    @Test
    fun theActiveNavigationAddressOpensTheSearchOverWhichTheSheetStandsAside() {
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // The entry's route once a destination is chosen; none is, so the search has nothing to look up (its progress
        // bar would run until the places service answers)
        GlobalContext.get().get<NavigationController>().navigateTo(NavigationRoute)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<NavigationActiveFragment>().single()

        sheet.viewModel.openRideRouting()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertTrue(host.primaryNavigationFragment is DestinationSelectionFragment)
        assertFalse(sheet.dialog?.isShowing == true)

        // The search's Back pops the router's back stack: the map and the sheet come back
        GlobalContext.get().get<NavigationController>().popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.primaryNavigationFragment is MapFragment)
        assertTrue(sheet.requireDialog().isShowing)
    }
}
