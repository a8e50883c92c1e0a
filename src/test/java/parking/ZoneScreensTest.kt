/*
 * Runs the zone onboarding screen, the zone warning sheet and the parking contract against the
 * zone, parking data and router modules. A local PlatformServer serves the city's parking zones
 * through a real Retrofit client. Tests that need zones add them to the server before calling
 * startContainer, and startContainer must run before hostActivity or any GlobalContext lookup.
 * Screens are waited on by idling the main looper in a timed loop. After each test the container
 * is stopped and the server is shut down.
 */
package parking

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import analytics4.ErrorLogger
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.auth3.AuthRepository
import app.config3.RetrofitConfig
import app.di11.parkingDataModule
import app.idling.IdlingResourceManager
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.ui2.ButtonRecyclerBindingImpl
import app.ui2.LottieButtonBinding
import app.zone.onboarding.ZoneOnboardingFragment
import app.zone.onboarding.ZoneWarningFragment
import com.aldenor.app.R
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.datasource.DataSource
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.ParkingTutorialType
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import crashtracking.CrashTrackerWrapper
import io.reactivex.Maybe
import io.reactivex.Single
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkingrules.ParkingZoneType
import retrofit2.Retrofit
import standin.platform.PlatformServer
import time.TimeDataSource
import zone.ZoneWarningBottomSheetDestination
import zone.ZoneWarningType
import zone.di.zoneModule
import java.lang.reflect.Proxy

/** Parking rules at the rider's location and the zone screens, with the zone and parking modules as KoinStarter loads them. */
@RunWith(RobolectricTestRunner::class)
class ZoneScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started with each test instance and stopped in stop, so each test has its own server.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Every call on the location repository fake answers this position.
     */
    private val here = UserLocation(52.52, 13.40)

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Not run in a field initializer, so a test can add zones to the server before the container
     * and its clients exist.
     */
    private fun startContainer() {
        startKoin {
            androidContext(app)
            // What the other parts bind, next to the zone, parking data and router modules.
            modules(zoneModule, parkingDataModule, navigationModule, module {
                single { moshi }
                // Points the platform Retrofit under this qualifier at the local server's base
                // URL, with a token source that always emits rider-1.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single { TimeDataSource() }
                single { CrashTrackerWrapper() }
                // Preferences are backed by a real SharedPreferences file named zones.
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("zones", Context.MODE_PRIVATE), moshi) }
                single { DataSource(get()) }
                // The auth fake answers true only for isSignedIn; every other method gets null.
                single<AuthRepository> { proxy { name, _ -> if (name == "isSignedIn") true else null } }
                // Whatever the code asks, the rider stands at 52.52, 13.40, the centre of the
                // mandatory zone the onboarding test adds.
                single<UserLocationRepository> { proxy { _, _ -> Single.just(here) } }
                single<AnalyticsTracker> { proxy { _, _ -> Unit } }
                single<Tracker> { proxy { _, _ -> Unit } }
                single<ErrorLogger> { proxy { _, _ -> Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls for up to 10 seconds, each pass draining the main looper and sleeping 20 ms so answers
     * from other threads can post back. On timeout it returns quietly and leaves the failure to
     * the caller's assert; the final drain runs work posted during the last pass.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun hostActivity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The Material Components theme is looked up by name at runtime and set before setup, so
        // the activity is created with it.
        controller.get().apply { setTheme(resources.getIdentifier("Theme.MaterialComponents.Light", "style", packageName)) }
        return controller.setup().get().also {
            // The router is bound to this host with the content view's id as its container.
            GlobalContext.get().get<NavigationController>().bindToActivity(it, android.R.id.content)
        }
    }

    @Test
    fun zoneOnboardingOfARestrictedCityExplainsItsMandatoryZones() {
        // A mandatory zone 100 m in radius, centred exactly on the rider's position.
        server.addParkingZone("mpz-1", mandatory = true, lat = 52.52, lng = 13.40, radiusMeters = 100.0)
        startContainer()
        // Pushes the rider's position into the contract before the screen opens.
        GlobalContext.get().get<ParkingContract>().updateLocation(here)
        val activity = hostActivity()

        val fragment = ZoneOnboardingFragment().apply {
            // The tutorial type is passed under the parkingTutorialType key as a Serializable.
            arguments = Bundle().apply { putSerializable("parkingTutorialType", ParkingTutorialType.MANDATORY) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The recycler is the binding's mboundView1 field; rows arrive only once the data loads,
        // so the test waits for three items.
        val list = (DataBindingUtil.getBinding<ButtonRecyclerBindingImpl>(fragment.requireView())!!).mboundView1
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // A forced measure and layout makes the recycler bind its rows as child views, so their
        // texts can be read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // Collects the text of each TextView that is a direct child of each row, in row order, so
        // the first entries come from the first row.
        val texts = (0 until list.childCount).flatMap { i ->
            val row = list.getChildAt(i) as android.view.ViewGroup
            (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? TextView)?.text?.toString() }
        }
        assertEquals(app.getString(R.string.zoneOnboardingMandatoryTitle), texts[0])
        assertEquals(app.getString(R.string.zoneOnboardingMandatoryRestrictedSubtitle), texts[1])
        assertTrue(app.getString(R.string.zoneOnboardingRestrictedTitle) in texts)
    }

    @Test
    fun aSlowZoneWarningSheetOpensThroughTheRouterAndItsButtonClosesIt() {
        startContainer()
        val activity = hostActivity()

        // Navigating with the slow warning destination adds the sheet as a fragment of the host;
        // its title text and colour are then read from its binding.
        GlobalContext.get().get<NavigationController>().navigateTo(ZoneWarningBottomSheetDestination(ZoneWarningType.SLOW))
        idleUntil { activity.supportFragmentManager.fragments.any { it is ZoneWarningFragment } }
        val sheet = activity.supportFragmentManager.fragments.single { it is ZoneWarningFragment }
        val binding = DataBindingUtil.getBinding<LottieButtonBinding>(sheet.requireView())!!
        assertEquals(app.getString(R.string.zoneWarningSlowTitle), binding.titleText.text.toString())
        assertEquals(app.getColor(R.color.zone_warning_slow_title), binding.titleText.currentTextColor)

        // callOnClick runs the click listener directly, without a touch event; the test then waits
        // until the sheet is no longer added.
        binding.button.callOnClick()
        idleUntil { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theParkingRulesAtTheRidersLocationComeFromTheCitysZones() {
        // The mandatory zone sits at 52.52; this one is 0.01 degrees north at 52.53, about 1.1 km
        // away, and both are 100 m in radius.
        server.addParkingZone("mpz-1", mandatory = true, lat = 52.52, lng = 13.40, radiusMeters = 100.0)
        server.addParkingZone("bonus-1", mandatory = false, lat = 52.53, lng = 13.40, radiusMeters = 100.0)
        startContainer()
        val parking = GlobalContext.get().get<ParkingContract>()

        // No location yet: nothing is known of the city.
        assertFalse(parking.isRestrictedCity().blockingGet())
        // 52.5301 is about 11 m from the second zone's centre and about 1.1 km from the mandatory
        // one, so only the non-mandatory zone contains the rider.
        parking.updateLocation(Location(52.5301, 13.40))
        assertTrue(parking.isRestrictedCity().blockingGet())
        assertTrue(parking.parkingState().blockingGet())
        assertEquals(ParkingZoneType.MANDATORY_INCENTIVIZED, parking.currentParkingZoneType())

        // 52.60 is about 7.8 km north of the nearer zone and outside both; the restriction there
        // is asked for before the rider moves.
        assertEquals(ParkingRestriction.MandatoryParking, parking.restrictionsFor(Location(52.60, 13.40), Vehicle.Type.SCOOTER).blockingGet())
        // Still at 52.5301, so a spot is nearby; after the move to 52.60 none is, parkingState
        // turns false and the zone type reads MANDATORY.
        assertTrue(parking.checkParkingSpotNearby(Vehicle.Type.SCOOTER).blockingGet())
        parking.updateLocation(Location(52.60, 13.40))
        assertFalse(parking.checkParkingSpotNearby(Vehicle.Type.SCOOTER).blockingGet())
        assertFalse(parking.parkingState().blockingGet())
        assertEquals(ParkingZoneType.MANDATORY, parking.currentParkingZoneType())
    }
}
