/*
 * Robolectric tests drive the pod steps of BatterySwapActivity with batteryModule, talking over
 * Retrofit to a PlatformServer started before each test. start() runs Rx io and main-thread work
 * on the calling thread and computation work on the TestScheduler clock, then starts Koin with the
 * platform Retrofit pointed at the server. stop() undoes each of these. swapAtThePreScan creates a
 * swap on the server, opens the activity and clicks through eject and confirm to the pod pre-scan,
 * where each test goes on.
 */
package helpandsafety

import android.Manifest
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.resources2.ResourceProvider
import app.siteLinks.SiteLinkResolver
import battery.batteryModule
import featureflags.FeatureFlagUseCase
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.net.HttpURLConnection
import java.net.URL
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import retrofit2.Retrofit
import standin.platform.PlatformServer

/**
 * The swap's pod steps against the platform stand-in: the battery out opens the step before the pod scan;
 * the swap's state read then (the vehicle's battery out) opens how to scan the pod, whose cancel opens the cancel screen;
 * the pre-scan's scan opens the pod scanner, where a pod code typed in has the pod eject its battery (the swapping screen).
 */
@RunWith(RobolectricTestRunner::class)
class BatterySwapPodStepsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: PlatformServer
    /**
     * Computation work runs only when the test advances this clock, so a two-second wait takes no
     * real time and happens exactly where advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @Before
    fun start() {
        server = PlatformServer.start()
        val moshi = MoshiFactory.createMoshi()
        // The hooks are set before Koin and any activity exist, so every Rx chain built later
        // picks them up.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(batteryModule, module {
                single { moshi }
                factory { SiteLinkResolver(ResourceProvider(app)) }
                single<FeatureFlagUseCase> {
                    // The proxy answers isEnabled with false and every other method with null. A
                    // method with a primitive return type would throw NullPointerException on that
                    // null.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, m, _ ->
                        if (m.name == "isEnabled") false else null
                    } as FeatureFlagUseCase
                }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider")
                        })).createRetrofit()
                }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Runs every task queued on the main looper, so posted view and navigation work has finished
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the id of the nav host's current destination, or null when none is set.
     */
    private fun BatterySwapActivity.screen(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun swapAtThePreScan(): BatterySwapActivity {
        // Permissions are granted first, because BatterySwapTest shows the swap does not go on
        // from eject without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val connection = URL(server.baseUrl + "v1/user-battery-swap").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"vehicleId":"v1","rentalId":"r1"}""".toByteArray()) }
        // The swap must exist on the server before the activity opens, so any status other than
        // 201 stops the test here.
        assertEquals(201, connection.responseCode)
        val intent = Intent(app, BatterySwapActivity::class.java).putExtras(BatterySwapActivityArgs(contractId = "c1").toBundle())
        val activity = Robolectric.buildActivity(BatterySwapActivity::class.java, intent).setup().get().also { idle() }

        activity.findViewById<Button>(R.id.ejectButton).performClick()
        idle()
        // Lets the work scheduled within two seconds of computation time run, and idle then
        // applies the resulting screen change.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        idle()
        assertEquals(R.id.podPreScanFragment, activity.screen())
        assertEquals(app.getString(R.string.swap_scan_pod_button), activity.findViewById<Button>(R.id.scanButton).text.toString())
        return activity
    }

    @Test
    fun batteryOutOpensThePreScanThenTheScanExplanationWhoseCancelOpensTheCancelScreen() {
        val activity = swapAtThePreScan()
        // No clock advance follows, so the reload's read of the swap state alone moves the screen
        // on.
        activity.reloadBatteryStatus()
        idle()
        assertEquals(R.id.scanPodExplanationFragment, activity.screen())
        activity.findViewById<Button>(R.id.cancelButton).performClick()
        idle()
        assertEquals(R.id.cancelSwapFragment, activity.screen())
    }

    @Test
    fun aPodCodeTypedInTheScannerEjectsThePodBatteryAndOpensTheSwappingScreen() {
        // A camera "0" with sensor orientation 90 is registered before the scanner opens, so
        // CameraManager reports a camera to it.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        val activity = swapAtThePreScan()
        activity.findViewById<Button>(R.id.scanButton).performClick()
        idle()
        assertEquals(R.id.scanPodFragment, activity.screen())
        activity.findViewById<EditText>(R.id.codeEditText).apply {
            // The IME search action submits the typed code without a camera scan.
            setText("pod-7")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idle()
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertEquals(R.id.batterySwappingFragment, activity.screen())
    }
}
