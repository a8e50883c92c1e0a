/*
 * Starts the real MapActivity under TierApplication and checks each map control. Filter opens the
 * vehicle filter sheet, menu opens the drawer, and locate-me sends the camera to the rider. The
 * radar button follows the radar offer and shows a dot while a radar runs, and the menu badge
 * follows the drawer's flag. openMap reaches the map's data binding through the nav host's primary
 * fragment, and idleUntil polls the looper for asynchronous results. Definitions loaded into the
 * global Koin before openMap are picked up by the map; drop() clears instances after the radar
 * test.
 */
package mapscreens

import android.Manifest
import android.view.View
import app.featureflags2.RadarV2RetentionFeature
import com.aldenor.radar.ui.RadarActivity
import com.aldenor.renvaro.datasource.DalvaLiaPreferences
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import org.joda.time.DateTime
import org.junit.After
import usecase.RadarUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.instance.InstanceFactory
import testing.StartedMapTest
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.model.Location
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import vehiclefilter.presentation.VehicleFilterBottomSheetFragment
import java.time.Duration

/** The map's buttons: each tap reaches the map's view model and opens what it stands for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class MapControlsTest : StartedMapTest() {
    /** The app's definitions the test's flag replaces (see vehiclemap.MapRadarLinkTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    /**
     * dropAll clears the instances each recorded factory created, so singletons built during the
     * radar test do not reach later tests; in every other test the list is empty and this does
     * nothing.
     */
    @After
    fun drop() = replaced.forEach { it.dropAll() }

    private fun openMap(): Pair<MapActivity, FragmentMapBinding> {
        // Granted before the map starts, so it runs as it does for a rider who has already allowed
        // location.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The map screen is the nav host's primary navigation fragment; both !! fail at once if
        // navigation has not set it up after idling.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        // getBinding returns the binding already attached to the fragment's root view, and !!
        // fails if it is not a data-bound layout.
        return activity to DataBindingUtil.getBinding(map.requireView())!!
    }

    /**
     * Polls done with a 5 s wall-clock cap, sleeping 10 ms and advancing 20 ms of looper time per
     * round. It returns silently on timeout, so the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theFilterButtonOpensTheVehicleFilter() {
        val (activity, binding) = openMap()
        binding.mapControls.featureButton.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // The filter sheet is added to the nav host's child fragment manager, not the activity's.
        idleUntil { host.fragments.any { it is VehicleFilterBottomSheetFragment } }
        assertTrue(host.fragments.any { it is VehicleFilterBottomSheetFragment })
    }

    @Test
    fun theMenuButtonOpensTheDrawer() {
        val (activity, binding) = openMap()
        binding.mapControls.mapButton.performClick()
        // One second of looper time lets the tap's posted work run before the drawer is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer slides open frame by frame as it is drawn; the test draws none, so it takes the slide's last step.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theLocateMeButtonMovesTheCameraToTheRider() {
        val here = UserLocation(52.52, 13.405, accuracy = 5.0)
        // Loaded before openMap so the map is built with this fixed fix; observeLocation never
        // emits, so only the one-shot calls answer.
        loadKoinModules(module {
            single<LocationDataSource> {
                object : LocationDataSource {
                    override fun getCurrentLocation(): Single<UserLocation> = Single.just(here)
                    override fun requestLocation(): Single<UserLocation> = Single.just(here)
                    override fun observeLocation(): Observable<UserLocation> = Observable.never()
                }
            }
        })
        val (_, binding) = openMap()
        // Subscribing before the tap records what the camera output emits, and it must hold
        // exactly one value: the rider's coordinates as a map Location.
        val camera = binding.locateMeViewModel!!.output.animateCamera.test()
        binding.mapControls.locateMeButton.performClick()
        camera.assertValue(Location(52.52, 13.405))
    }

    @Test
    fun theRadarButtonShowsWhileTheRadarIsOnOfferMarksARunningRadarAndOpensTheRadar() {
        // The app's own flag use case is kept before the override, so the proxy can pass every
        // other call through to it.
        val flags = GlobalContext.get().get<FeatureFlagUseCase>()
        // A snapshot of every instance factory taken before the override, kept for drop().
        replaced = GlobalContext.get().instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                // isEnabled for RadarV2RetentionFeature answers true; any other call, including
                // isEnabled for other flags, is invoked on the original with the same arguments,
                // with none standing for a call without arguments.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name == "isEnabled" && args?.get(0) == RadarV2RetentionFeature) true
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        val (activity, binding) = openMap()
        // With the offer on but no radar set, the button shows and its running dot stays hidden.
        assertEquals(View.VISIBLE, binding.mapControls.radarButton.visibility)
        assertEquals(View.GONE, binding.mapControls.radarIndicator.visibility)
        // A radar set (as the radar's confirmation sets it) puts the running-radar dot on the button.
        GlobalContext.get().get<RadarUseCase>().fetchRadar("zone-berlin", DateTime.now().plusMinutes(5), 52.52, 13.40).blockingGet()
        idleUntil { binding.mapControls.radarIndicator.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.mapControls.radarIndicator.visibility)
        binding.mapControls.radarButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities instead of launching them, so the radar screen is
        // checked through the intent the tap produced.
        assertEquals(RadarActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMenuBadgeShowsWhatTheDrawerMarksNew() {
        // The flag is set before the map opens; get() takes whatever the preferences class needs
        // from the same Koin graph.
        DalvaLiaPreferences(GlobalContext.get().get()).setDalvaLiaBurgerMenuShown(true)
        val (_, binding) = openMap()
        idleUntil { binding.mapControls.statusIcon.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.mapControls.statusIcon.visibility)
        // No flag override is loaded in this test, and the radar button must stay hidden.
        assertEquals(View.GONE, binding.mapControls.radarButton.visibility)
    }
}
