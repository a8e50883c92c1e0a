/*
 * Opens the Compose QR scanner the way the app does: a plain activity bound to the router
 * navigates to QrScannerDestination, and the intent it starts launches QrScannerActivity. Koin
 * holds the real qrScannerModule and navigation module, with proxy stubs for the rest, including a
 * repository that knows only vehicle 4711. The test reads the Compose semantics tree of
 * QrScannerFragment2 to find the title, types a code into the text field and fires the IME action.
 * It then polls the looper until the QR_SCANNER_MODULE session yields a result, and @After closes
 * the opened screens before stopping Koin.
 */
package parking

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.qrscanner2.QrScannerFragment2
import org.junit.Before
import android.os.Looper
import analytics4.Logger
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.VehicleTracker
import app.idling.IdlingResourceManager
import app.logging2.Logger as RouterLogger
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.qrnavigation.QrScannerDestination
import app.resources2.ResourceProvider
import app.scanner.di.qrScannerModule
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.vehiclemap.VehicleRepository
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.squareup.moshi.Moshi
import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import scannersession.QrScannerSession
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import testing.Screens

/** The Compose QR scanner, opened through the router: a vehicle code typed in finds its vehicle and goes to the ride. */
@RunWith(RobolectricTestRunner::class)
class QrScannerScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scooter = Vehicle("v-7", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * A null answer for a method returning primitive boolean becomes false, because a proxy
     * returning null there throws NullPointerException.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private lateinit var koin: org.koin.core.Koin

    @Before
    fun start() {
        // Started before each test and stopped in stop(), since the Koin context is global.
        koin = startKoin {
            androidContext(app)
            modules(qrScannerModule, navigationModule, module {
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single { Moshi.Builder().build() }
                single { PriceFormatter(null, Locale.GERMANY) }
                single<FeatureFlagUseCase> { proxy { _, _ -> null } }
                single<VehicleTracker> { proxy { _, _ -> null } }
                // Only vehicle number 4711 is found, any other number gives an empty Maybe, and
                // unlockVehicle completes at once.
                single<VehicleRepository> {
                    proxy { name, args ->
                        when (name) {
                            "getVehicle" -> if (args!![0] == 4711) Maybe.just(scooter) else Maybe.empty<Vehicle>()
                            "unlockVehicle" -> Completable.complete()
                            else -> null
                        }
                    }
                }
                // These stubs answer every call with null, or false where the method returns
                // boolean.
                single<zone.ZoneRepository> { proxy { _, _ -> null } }
                single<flags.ObaContract> { proxy { _, _ -> null } }
                single<pricingfeature.PricingUseCase> { proxy { _, _ -> null } }
                single<ok.Tracker> { proxy { _, _ -> null } }
                single<RouterLogger> { proxy { _, _ -> null } }
                single<Logger> { proxy { _, _ -> null } }
            })
        }.koin
    }

    private val screens = Screens()

    @After
    fun stop() {
        // The screens are closed first, while Koin is still running.
        screens.close()
        stopKoin()
    }

    @Test
    fun aCodeTypedInFindsItsVehicle() {
        // The device's back camera, whose orientation the scanner reads for each frame.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Registering the characteristics under id "0" with the shadow CameraManager makes this
        // camera visible to camera lookups in the screen.
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // AppCompatActivity needs an AppCompat theme before setup; this plain activity is bound to
        // the router as the map.
        val map = screens.open(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val router = koin.get<NavigationController>()
        router.bindToActivity(map, null)
        // Navigating makes the router start an activity from the map, and the map's shadow then
        // reports that intent as its next started activity.
        router.navigateTo(QrScannerDestination(QrScannerInputData(title = "Scan the vehicle")))
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(QrScannerActivity::class.java.name, intent.component!!.className)

        val scanner = screens.open(QrScannerActivity::class.java, intent).setup().get()
        // Idling 100 ms of looper time lets the fragment attach and compose before its view is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // single fails unless exactly one QrScannerFragment2 is attached.
        val fragment = scanner.supportFragmentManager.fragments.single { it is QrScannerFragment2 }
        // Reads the tree afresh on each call: the ComposeView's first child is cast to
        // ViewRootForTest to reach its semantics owner, and the unmerged tree is flattened
        // depth-first, each node before its children. Re-reading matters because typing and
        // recomposition replace nodes.
        fun nodes(): List<SemanticsNode> {
            val root = (fragment.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            return all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        // Every Text value of every node is gathered, and the assertion message prints them all if
        // the title is missing.
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), "Scan the vehicle" in texts)

        // The session lives in the QR_SCANNER_MODULE scope, which must already exist for getScope,
        // so it is read only after the scanner has opened and before the code is entered.
        val results = koin.getScope("QR_SCANNER_MODULE").get<QrScannerSession>().scanResults().test()
        // The first node offering SetText is taken as the code field, and the looper idle after
        // setting "4711" applies the new text before the IME action.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("4711"))
        shadowOf(Looper.getMainLooper()).idle()
        // Invoking OnImeAction on the first node that offers it submits the typed code.
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        // The lookup finishes off the main thread, so each pass sleeps 10 ms and advances the main
        // looper 20 ms. The loop stops at the first result or after five seconds.
        val end = System.currentTimeMillis() + 5_000
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        } while (results.values().isEmpty() && System.currentTimeMillis() < end)

        // single() fails if no result, or more than one, arrived in that time.
        assertEquals(scooter, (results.values().single() as QrScannerResult.Success).vehicle)
        // The scanner is finished and the looper is given 100 ms before @After closes the screens
        // and stops Koin.
        scanner.finish()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
