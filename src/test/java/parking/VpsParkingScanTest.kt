/*
 * Drives the end ride's location screen through the router with ARCore shown as installed and the
 * camera granted. It then presses back during the scan and expects the AR result source to report
 * one CANCELLED. Koin is started in a field initializer, so each test instance, which JUnit
 * creates for every test method, gets its own context, and @After stops it. Computation work is
 * redirected to a TestScheduler that the test never advances, so the scan's timed steps cannot
 * finish on their own.
 */
package parking

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Looper
import analytics2.LocationTracker
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.location.UserLocationRepository
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.result.Localization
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
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import customersupport.CustomerSupportTracker
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import ok.Tracker
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qrscanner.QrScannerContract
import result.ArResultSource
import java.lang.reflect.Proxy

/** The end ride's VPS parking check: with ARCore and the camera allowed, back during the scan cancels the check (the scan's countdown ending: parking.MapCameraLocationTest). */
@RunWith(RobolectricTestRunner::class)
class VpsParkingScanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Serves as the computation scheduler once openScan installs it, and the test never advances
     * it.
     */
    private val clock = TestScheduler()
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * Each stub answers every method with one value. A null answer for a primitive return type
     * would make the call throw.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Runs when the instance is created, before any test code, so the context exists for openScan
     * and the test body.
     */
    private val koin = startKoin {
        androidContext(app)
        modules(endRideModule, navigationModule, module {
            single { ZenvoLiaState() }
            single<SchedulerProvider> { SchedulerProviderImpl() }
            single { ResourceProvider(androidContext()) }
            single<FeatureFlagUseCase> { proxy { _, _ -> null } }
            // ParkingContract answers Single.just(true) for any call, and the user location is
            // fixed at 52.5, 13.4, the vehicle's own coordinates.
            single<ParkingContract> { proxy { _, _ -> Single.just(true) } }
            single<UserLocationRepository> { proxy { _, _ -> Single.just(UserLocation(52.5, 13.4)) } }
            single<CustomerSupportTracker> { proxy { _, _ -> Unit } }
            single<Tracker> { proxy { _, _ -> Unit } }
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            single<RouterLogger> { proxy { _, _ -> Unit } }
            single<Logger> { proxy { _, _ -> Unit } }
            single { LocationTracker(get(), Localization) }
            // QrScannerContract is declared as scoped under QR_SCANNER_MODULE and answers null for
            // every call.
            scope(named("QR_SCANNER_MODULE")) { scoped<QrScannerContract> { proxy { _, _ -> null } } }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        // Resetting RxJavaPlugins removes the computation scheduler handler so it does not carry
        // over to later tests.
        RxJavaPlugins.reset()
    }

    private fun openScan(): ZenvoLiaLocationActivity {
        // From here on, Schedulers.computation() hands out the TestScheduler, so timers on it wait
        // for virtual time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Registering the ARCore package name and granting CAMERA make ARCore look installed and
        // the camera allowed to the screen.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.ar.core" })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val map = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        koin.get<NavigationController>().bindToActivity(map, null)
        // The route carries the vehicle, with false, false and null for its other arguments, and
        // the router starts the screen from the bound map.
        koin.get<NavigationController>().navigateTo(ZenvoLiaLocationRoute(vehicle, false, false, null))

        // The screen is launched from the map's started intent, and the idle runs what setup
        // posted to the main looper.
        val screen = Robolectric.buildActivity(ZenvoLiaLocationActivity::class.java, shadowOf(map).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    @Test
    fun backDuringTheScanCancelsTheCheck() {
        // Subscribed before the screen opens, so assertValue needs exactly CANCELLED and nothing
        // else.
        val results = koin.get<ArResultSource>().observeResults().test()
        openScan().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        results.assertValue(ArResultSource.ArResult.CANCELLED)
    }
}
