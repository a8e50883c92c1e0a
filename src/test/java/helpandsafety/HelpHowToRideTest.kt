/*
 * Runs the help screen on the app's full Koin graph (KoinStarter) with a platform server that is
 * started once per class and found through a system property. A fixed location source replaces the
 * app's own. The test opens help by its route, triggers the How to ride item, and drives the guide
 * that appears as a child fragment: it picks the scooter in the selector, then presses the
 * call-to-action once per pager page. waitFor polls while pumping the main looper and gives up
 * silently after 20 seconds, so the !! and assertions after each wait are what report a timeout.
 */
package helpandsafety

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.help.RenmeTorDestination
import app.menu.MenuItem
import app.ride.menu.HowToRideItem
import com.aldenor.app.R
import com.aldenor.app.ui.map.howto.HowToRideFragment
import com.aldenor.renmetor.presentation.help.RenmeTorFragment
import com.aldenor.shell.model.Vehicle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import renmetor.screen.RenmeTorRouteResolver
import routes.ScreenRoute
import safety.school.DradaLinFeature
import standin.platform.PlatformServer

/**
 * Help's "How to ride" (the app's Koin): the guide opens in the help activity; a scooter's safety guide, read to its
 * end, counts the scooter as seen for the safety school.
 */
@RunWith(RobolectricTestRunner::class)
class HelpHowToRideTest {
    companion object {
        /**
         * This field is shared by the two class hooks. up() sets the base URL property before any
         * test starts Koin.
         */
        private lateinit var server: PlatformServer

        @JvmStatic @BeforeClass fun up() {
            server = PlatformServer.start()
            System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        }

        /**
         * Runs once, after every test in the class.
         */
        @JvmStatic @AfterClass fun down() = server.stop()
    }

    /**
     * Each test starts the app's Koin, so each must stop it before the next test can start it
     * again.
     */
    @After fun stop() = stopKoin()

    /**
     * Returns as soon as condition is true, or after 20 s. It never fails by itself, so a timeout
     * only shows in the checks that follow.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun howToRideOpensTheGuideWhoseEndMarksTheScooterSeen() {
        val application = RuntimeEnvironment.getApplication()
        app.di13.KoinStarter.start(application)
        // The device's location stands for the fused provider, as in HowToRideTest.
        GlobalContext.get().loadModules(listOf(module {
            single<LocationDataSource> { object : LocationDataSource {
                /**
                 * All three methods yield the same fixed point. observeLocation emits it once and
                 * then completes.
                 */
                override fun getCurrentLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
                override fun requestLocation(): Single<UserLocation> = getCurrentLocation()
                override fun observeLocation(): Observable<UserLocation> = getCurrentLocation().toObservable()
            } }
        }), allowOverride = true)
        // Uses the destination's defaults, and unlike the route in HelpAndSafetyTest, its extras
        // are not copied into the intent.
        val route = RenmeTorRouteResolver.resolve(RenmeTorDestination()) as ScreenRoute
        val activity = Robolectric.buildActivity(route.activityClass, Intent(application, route.activityClass))
            .setup().get() as FragmentActivity
        waitFor { activity.supportFragmentManager.fragments.any { it is RenmeTorFragment } }
        val help = activity.supportFragmentManager.fragments.filterIsInstance<RenmeTorFragment>().single()
        help.getScreen().listItems.filterIsInstance<MenuItem.NavigationMenuItem>()
            .map { it.navigationItem }.filterIsInstance<HowToRideItem>().single().refreshItems()

        // Searches one level of child fragment managers. singleOrNull gives null both when the
        // guide is gone and when more than one guide is found.
        fun guide() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HowToRideFragment>().singleOrNull()
        waitFor { guide()?.view != null }
        val view = guide()!!.requireView()
        val selector = view.findViewById<RecyclerView>(R.id.how_to_selector)
        // The guide must have items, and the first row must also be laid out, before its view
        // holders can be read.
        waitFor { (selector.adapter?.itemCount ?: 0) > 0 && selector.findViewHolderForAdapterPosition(0) != null }
        // The !! assumes that every position has a laid-out view holder. single() fails unless
        // exactly one row's title equals the vehicle_escooter string.
        val scooter = (0 until selector.adapter!!.itemCount).map { selector.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.how_to_item_title).text == activity.getString(R.string.vehicle_escooter) }
        scooter.performClick()

        val pager = view.findViewById<ViewPager>(R.id.how_to_view_pager)
        waitFor { (pager.adapter?.count ?: 0) > 0 }
        val feature = GlobalContext.get().get<DradaLinFeature>()
        val cta = view.findViewById<Button>(R.id.how_to_cta_button)
        // Presses once per page. Before each press, the single assertFalse over an "or" requires
        // two things at once: the feature still reports scooters and e-bikes as unsupported, and
        // the guide is still present. So the guide may close only after the last press.
        repeat(pager.adapter!!.count) {
            assertFalse(feature.isScooterAndEbikeSupported() || guide() == null)
            shadowOf(Looper.getMainLooper()).idle()
            cta.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val repository = GlobalContext.get().get<zenvano.DradaLinRepository>()
        // Reading the scooter guide marks only the scooter type as seen and leaves the e-bike
        // unseen.
        assertTrue(repository.isVehicleTypeSeen(Vehicle.Type.SCOOTER.toRawValue()))
        assertFalse(repository.isVehicleTypeSeen(Vehicle.Type.EBIKE.toRawValue()))
        // After the last page, the guide fragment is removed and the help fragment is visible
        // again.
        assertEquals(null, guide())
        assertTrue(help.isVisible)
    }
}
