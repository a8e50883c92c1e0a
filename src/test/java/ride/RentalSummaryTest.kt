package ride

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.endride.RentalSummaryDestination
import app.navigation5.NavigationController
import app.featureflags2.UkSurveyFeature
import app.rating.RentalSummaryFragment
import app.rating.RideThankYouFragment
import app.survey.AfterRideSurveyFragment
import com.aldenor.legacy.datasource.SurveyDataSource
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.instance.InstanceFactory
import org.koin.dsl.module
import app.rental.RideService
import datasource.FakeLocationDataSource
import com.aldenor.shell.model.UserLocation
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.platform.PlatformServer

/**
 * A single ride ended on the platform stand-in: the summary route (ZoneDestinationMapper) starts the map, which shows the ride's rental summary.
 * The manifest's application starts the container and Intercom: without Intercom the map's drawer never fills and its loader animates for ever.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class RentalSummaryTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }

    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    private var map: ActivityController<MapActivity>? = null

    /** The app's definitions the survey test's flag replaces (see DestinationSelectionRouteTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    @After
    fun stop() {
        map?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        replaced.forEach { it.dropAll() }
        RxJavaPlugins.reset()
    }

    /** The stand-in's single ride started and ended, then its summary route taken (as the parking recognition's end ride does). */
    private fun openSummary(): RentalSummaryInfo {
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
        map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(camera).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return info
    }

    private fun shown() = map!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(100)
        }
    }

    @Test
    fun anEndedRideOpensItsSummaryOnTheMap() {
        val info = openSummary()
        val summary = shown() as RentalSummaryFragment
        assertEquals(info.id, summary.requireArguments().getParcelable<RentalSummaryInfo>("rentalSummaryInfo")!!.id)
        // The stand-in's ride: its unlock fee, ended in the minute it started
        assertEquals("€1", summary.requireView().findViewById<TextView>(R.id.rental_paid).text.toString())
        assertEquals("0 mins", summary.requireView().findViewById<TextView>(R.id.rental_time).text.toString())
    }

    @Test
    fun theFifthRatingOpensTheThankYouScreen() {
        openSummary()
        shown().requireView().findViewById<View>(R.id.emoji_5).performClick()
        idleUntil { shown() is RideThankYouFragment }
        // A rider who has not rated the app yet is asked to
        assertEquals(View.VISIBLE, (shown().requireView().findViewById<View>(R.id.rateButton).parent as View).visibility)
    }

    @Test
    fun aScooterRiderPastTheDemographicPromptsIsAskedTheAfterRideSurvey() {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlagUseCase>()
        replaced = koin.instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name == "getString" && args?.get(0) == UkSurveyFeature) "v2"
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        koin.get<SurveyDataSource>().setSurveyCount(5)
        openSummary()
        idleUntil { shown() is AfterRideSurveyFragment }
        assertEquals(map!!.get().getString(R.string.text_how_was_the_vehicle),
            shown().requireView().findViewById<TextView>(R.id.question).text.toString())
    }
}
