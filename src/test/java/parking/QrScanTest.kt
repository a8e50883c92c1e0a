/*
 * Wires QrScannerPresenter by hand to a real QrScannerSession, real factories and proxy
 * collaborators, feeds it a code as text, and waits for the session's scan result. The vehicle
 * lookup runs on real schedulers, so the test polls the main looper until a result arrives or five
 * seconds pass. It then checks the resolved vehicle, a single navigateUp call and the tracked
 * success event.
 */
package parking

import android.os.Looper
import app.idling.IdlingResourceManager
import app.pricing.format.PriceFormatter
import app.qrscanner.QrScannerTracker
import app.qrscanner.relocation.RelocationPricingUseCase
import app.qrscanner2.ActionBottomSheetFactory
import app.qrscanner2.BottomSheetFactory
import app.qrscanner2.GalriRixBottomSheetFactory
import app.qrscanner2.QrScannerPresenter
import app.qrscanner2.TierQrParser
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scannersession.QrScannerSession
import scanresult.ScanResultDefaults
import java.lang.reflect.Proxy
import java.util.Locale

/** The scan screen's presenter: a code read by the camera finds its vehicle, and the session hands it to the ride. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private val scooter = Vehicle("v-7", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * When an answer is null and the method returns primitive boolean, the handler returns false
     * instead, because returning null there would make the proxy call throw NullPointerException.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aScannedCodeResolvesToItsVehicleAndOpensTheRide() {
        val tracked = mutableListOf<String>()
        // Only Tracker is placed in Koin. Each track call adds its third argument, the event name,
        // to tracked.
        startKoin { modules(module { single<ok.Tracker> { proxy { name, args -> if (name == "track") tracked.add(args!![2] as String); null } } }) }
        val resources = ResourceProvider(RuntimeEnvironment.getApplication())
        // The test reads results from this same session instance that the presenter is given.
        val session = QrScannerSession(TierQrParser(), BottomSheetFactory(resources), ActionBottomSheetFactory(resources), ScanResultDefaults)
        // Counts navigateUp calls on the navigation proxy below, and the test expects exactly one.
        var closed = 0
        val presenter = QrScannerPresenter(
            resources,
            proxy { name, args ->
                when (name) {
                    "getVehicle" -> if (args!![0] == 4711) Maybe.just(scooter) else Maybe.empty<Vehicle>()
                    "unlockVehicle" -> Completable.complete()
                    else -> null
                }
            },
            QrScannerTracker(),
            proxy { _, _ -> null },
            proxy { _, _ -> null },
            IdlingResourceManager(),
            Moshi.Builder().build(),
            PriceFormatter(null, Locale.GERMANY),
            session,
            proxy { name, _ -> if (name == "navigateUp") closed++; null },
            SchedulerProviderImpl(),
            RelocationPricingUseCase(SchedulerProviderImpl(), proxy { _, _ -> null }, proxy { _, _ -> null }, proxy { _, _ -> null },
                PriceFormatter(null, Locale.GERMANY)),
            GalriRixBottomSheetFactory(resources),
            TierQrParser(),
        )
        // Subscribed before the code arrives, so the one result is kept.
        val results = session.scanResults().test()

        presenter.onViewResumed()
        // The raw text "tier:4711" enters the subtitle relay, and the result below shows it
        // resolved to the vehicle numbered 4711.
        presenter.inputRelays.subtitleEvents.accept("tier:4711")
        // The vehicle is fetched on the io scheduler and handed back on the main looper.
        val end = System.currentTimeMillis() + 5_000
        // Each pass sleeps 10 ms for the background thread, then runs whatever it posted to the
        // main looper. The loop stops at the first result or after five seconds, and single()
        // below fails if nothing came.
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (results.values().isEmpty() && System.currentTimeMillis() < end)

        assertEquals(scooter, (results.values().single() as QrScannerResult.Success).vehicle)
        assertEquals(1, closed)
        assertTrue("QR Scanner - Scanned Succeeded" in tracked)
    }
}
