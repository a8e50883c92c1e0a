package p15

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di13.KoinStarter
import app.endride.RentalSummaryDestination
import app.navigation5.DestinationResolver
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routes.ScreenRoute
import standin.platform.PlatformServer

/** A single ride ended on the platform stand-in: the summary route (ZoneDestinationMapper) shows the ride's rental summary. */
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

    @After
    fun stop() {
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

        val route = koin.get<DestinationResolver>()
            .resolve(RentalSummaryDestination(RentalSummaryInfo.create(ended, vehicle))) as ScreenRoute
        assertEquals(MapActivity::class.java, route.activityClass)
        assertEquals(RentalSummaryFragment::class.java, route.fragmentClass)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RentalSummaryFragment::class.java, route.extras).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val time = activity.findViewById<TextView>(R.id.rental_time).text.toString()
        assertTrue(time, time.endsWith("min") || time.endsWith("mins"))
        assertEquals(activity.getString(R.string.rental_summary_feedback_title),
            activity.findViewById<TextView>(R.id.feedback_title).text.toString())
    }
}
