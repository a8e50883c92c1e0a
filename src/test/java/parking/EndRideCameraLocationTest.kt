/*
 * Tests the end-ride camera-location step with presenters taken from the real end-ride and
 * navigation modules. The Koin graph is started per test instance and completed by proxy-built
 * objects. A QR scanner scope is declared and opened under the same name, so its scoped session
 * resolves. Each test subscribes to the AR result stream, drives one presenter, and reads the
 * outcome that the presenter leaves in the single ZenvoLiaState.
 */
package parking

import android.os.Looper
import analytics2.LocationTracker
import app.analytics2.AnalyticsTracker
import app.result.Localization
import app.location.UserLocationRepository
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.resources2.ResourceProvider
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.zenvolia.ZenvoLiaPresenter
import com.aldenor.endridecameralocation.ZenvoLiaLocationPresenter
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qrscanner.QrScannerContract
import result.ArResultSource
import scanresult.ScanResultDefaults
import scannersession.QrScannerSession
import app.qrscanner2.ActionBottomSheetFactory
import app.qrscanner2.BottomSheetFactory
import app.qrscanner2.TierQrParser
import java.lang.reflect.Proxy

/** The end-ride camera-location step, with its presenters built by the end-ride module as KoinStarter loads it. */
@RunWith(RobolectricTestRunner::class)
class EndRideCameraLocationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * Builds a JDK dynamic proxy of interface T that answers every call through the lambda, from
     * the method name and arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val koin = startKoin {
        androidContext(app)
        modules(endRideModule, navigationModule, module {
            single { ZenvoLiaState() }
            single<SchedulerProvider> { SchedulerProviderImpl() }
            single { ResourceProvider(androidContext()) }
            // Every feature-flag call answers null.
            single<FeatureFlagUseCase> { proxy { _, _ -> null } }
            // Every parking call, whichever method, answers a Single of true.
            single<ParkingContract> { proxy { _, _ -> Single.just(true) } }
            // Every location call answers null.
            single<UserLocationRepository> { proxy { _, _ -> null } }
            single<CustomerSupportTracker> { proxy { _, _ -> Unit } }
            single<Tracker> { proxy { _, _ -> Unit } }
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            single<RouterLogger> { proxy { _, _ -> Unit } }
            single { LocationTracker(get(), Localization) }
            // Scoped definitions resolve only inside an open scope. The scope created below with
            // this qualifier holds one QrScannerSession while it stays open.
            scope(named("QR_SCANNER_MODULE")) {
                scoped<QrScannerContract> { QrScannerSession(TierQrParser(), BottomSheetFactory(get()), ActionBottomSheetFactory(get()), ScanResultDefaults) }
            }
        })
    }.koin.also { it.createScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE")) }

    @After
    fun stop() = stopKoin()

    @Test
    fun withoutArTheRideEndsOnGpsAndTheCameraStepReportsAnError() {
        // test() subscribes immediately, so values emitted while the presenter works are kept.
        val results = koin.get<ArResultSource>().observeResults().test()
        val presenter = koin.get<ZenvoLiaLocationPresenter> {
            parametersOf(ZenvoLiaLocationPresenter.ZenvoLiaLocationParams(vehicle, true, false, null))
        }

        // Called directly with no view attached. The looper is then drained so the presenter's
        // posted work completes before the assertions.
        presenter.onViewCreated()
        shadowOf(Looper.getMainLooper()).idle()

        // Both the stored result and the one ERROR emission are checked, so the step must report
        // through both paths.
        assertEquals(ZenvoLiaLocationResult.NoArCode, koin.get<ZenvoLiaState>().result)
        results.assertValue(ArResultSource.ArResult.ERROR)
    }

    @Test
    fun theFirstCameraFixWithinTheAccuracyThresholdEndsTheScan() {
        val results = koin.get<ArResultSource>().observeResults().test()
        // The presenter is fetched from Koin, and its vehicle is set through the property before
        // any location update arrives.
        val presenter = koin.get<ZenvoLiaPresenter>().apply { this.vehicle = this@EndRideCameraLocationTest.vehicle }

        // A fix with accuracy 6.0 produces no result, while the later fix with accuracy 1.5 ends
        // the scan. The accepting threshold therefore lies between 1.5 and 6.0.
        presenter.onLocationUpdate(52.5, 13.4, 6.0)
        results.assertNoValues()
        presenter.onLocationUpdate(52.51, 13.41, 1.5)

        // The stored success carries the second fix. Latitude 52.51 and accuracy 1.5 are compared
        // with zero tolerance, so they must pass through unchanged.
        val location = (koin.get<ZenvoLiaState>().result as ZenvoLiaLocationResult.Success).zenvoLiaLocation.location!!
        assertEquals(52.51, location.latitude, 0.0)
        assertEquals(1.5, location.accuracy, 0.0)
        results.assertValue(ArResultSource.ArResult.SUCCESS)
    }
}
