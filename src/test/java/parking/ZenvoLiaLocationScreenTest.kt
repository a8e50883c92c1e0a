/*
 * Drives the end-ride camera-location screen under Robolectric, with a Koin container built from
 * the end-ride and router modules plus fakes for every other dependency. The test binds the router
 * to a plain host activity and navigates with a ZenvoLiaLocationRoute. It then builds the activity
 * that the host was asked to start, drains the main looper, and reads the outcome from the shared
 * ZenvoLiaState single. JUnit makes a new test instance for each test, so the container is started
 * with the instance and stopped after each test.
 */
package parking

import android.os.Looper
import android.view.View
import analytics2.LocationTracker
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.location.UserLocationRepository
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.result.Localization
import app.res.ViewIds
import app.resources2.ResourceProvider
import app.ride.endcamera.ZenvoLiaState
import androidx.appcompat.app.AppCompatActivity
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.endridecameralocation.ZenvoLiaLocationActivity
import com.aldenor.endridecameralocation.contract.ZenvoLiaLocationRoute
import com.aldenor.endridecameralocation.endRideModule
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.ZenvoLiaLocationResult
import customersupport.CustomerSupportTracker
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The end-ride camera-location screen, opened through the router with the ride's vehicle: without ARCore it stores the no-AR result and closes. */
@RunWith(RobolectricTestRunner::class)
class ZenvoLiaLocationScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built once per test instance and handed to the route in the test.
     */
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * Builds a reflective Proxy of interface T that answers every call with the lambda, given the
     * method name and arguments; a null answer for a method with a primitive return type throws
     * when unboxed.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Started in the field initializer, so the global context exists before the test runs; a
     * second startKoin without stopKoin in between throws, which is why stop runs after each test.
     */
    private val koin = startKoin {
        androidContext(app)
        modules(endRideModule, navigationModule, module {
            // A single, so the state the screen writes its result into is the same object the test
            // reads afterwards.
            single { ZenvoLiaState() }
            single<SchedulerProvider> { SchedulerProviderImpl() }
            single { ResourceProvider(androidContext()) }
            single<FeatureFlagUseCase> { proxy { _, _ -> null } }
            // Every call on the parking contract answers Single.just(true), whatever the method.
            single<ParkingContract> { proxy { _, _ -> Single.just(true) } }
            single<UserLocationRepository> { proxy { _, _ -> null } }
            single<CustomerSupportTracker> { proxy { _, _ -> Unit } }
            single<Tracker> { proxy { _, _ -> Unit } }
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            single<RouterLogger> { proxy { _, _ -> Unit } }
            single<Logger> { proxy { _, _ -> Unit } }
            single { LocationTracker(get(), Localization) }
        })
    }.koin

    /**
     * Clears the global context so the next test instance can start its own.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun withoutArCoreTheScreenStoresTheNoArResultAndCloses() {
        // A bare AppCompatActivity serves as the router's host; the AppCompat theme is set before
        // setup because AppCompat needs one when it builds its window.
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        koin.get<NavigationController>().bindToActivity(map, null)
        koin.get<NavigationController>().navigateTo(ZenvoLiaLocationRoute(vehicle, true, false, null))
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the host's shadow.
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(ZenvoLiaLocationActivity::class.java.name, intent.component!!.className)

        // Building the screen from the recorded intent gives it the route's extras, as a real
        // start would.
        val controller = Robolectric.buildActivity(ZenvoLiaLocationActivity::class.java, intent).setup()
        // Runs the work the screen posted, so the result, the loader and finish are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ZenvoLiaLocationResult.NoArCode, koin.get<ZenvoLiaState>().result)
        assertEquals(View.GONE, controller.get().findViewById<View>(ViewIds.loaderId).visibility)
        assertTrue(controller.get().isFinishing)
    }
}
