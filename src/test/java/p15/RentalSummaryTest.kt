package p15

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di13.KoinStarter
import app.endride.RentalSummaryDestination
import app.navigation5.NavigationController
import app.rating.RentalSummaryFragment
import app.rental.RideService
import datasource.FakeLocationDataSource
import com.aldenor.shell.model.UserLocation
import com.aldenor.app.R
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.platform.PlatformServer

/** A single ride ended on the platform stand-in: the summary route (ZoneDestinationMapper) starts the map, which shows the ride's rental summary. */
@RunWith(RobolectricTestRunner::class)
class RentalSummaryTest {
    private val server = PlatformServer.start()
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    private var map: ActivityController<MapActivity>? = null

    @After
    fun stop() {
        map?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun anEndedRideOpensItsSummaryOnTheMap() {
        val koin = GlobalContext.get()
        val rides = koin.get<RideService>()
        // The location picked by hand stands for the device's, which the fused provider never gives here
        (koin.get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        rides.startRide(vehicle, null).blockingAwait()
        val ended = rides.endRideQuick(vehicle, false, false, false, true).blockingGet()

        // The parking recognition's screen is bound when its end ride sends the summary: the router starts the map with it
        val camera = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val router = koin.get<NavigationController>()
        router.bindToActivity(camera, null)
        val info = RentalSummaryInfo.create(ended, vehicle)
        router.navigateTo(RentalSummaryDestination(info))
        // Not made visible: the map's and the summary's Compose views never settle under Robolectric's frames
        map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(camera).nextStartedActivity).create().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        val host = map!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val summary = host.childFragmentManager.primaryNavigationFragment as RentalSummaryFragment
        assertEquals(info.id, summary.requireArguments().getParcelable<RentalSummaryInfo>("rentalSummaryInfo")!!.id)
        assertNotNull(summary.requireView().findViewById<TextView>(R.id.rental_time))
    }
}
