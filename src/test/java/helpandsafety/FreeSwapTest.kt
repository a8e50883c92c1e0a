/*
 * Opens the battery swap activity for a free swap on a Koin graph of batteryModule plus a real
 * platform client. The client is aimed at a fresh server for each test. Before each launch, open
 * creates a swap on the server over plain HTTP. The tests then drive the activity by clicks or by
 * calling openBatterySwap and showNoBatteryToSwap directly, reading the nav host's current
 * destination after each idle. The io scheduler runs inline while the main-thread scheduler is
 * untouched, so main-thread hand-offs wait until the looper is idled.
 */
package helpandsafety

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import battery.batteryModule
import com.aldenor.app.R
import com.aldenor.app.dto.SwapState
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import io.reactivex.Maybe
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import retrofit2.Retrofit
import standin.platform.PlatformServer

/**
 * A swap of a free swap ride in the battery swap activity (batteryModule, the platform stand-in's swap):
 * the park well reminder first, the aborted free swap screen (FreeSwapAbortedBinding) and the
 * no battery screen. Answers reach the main thread through its looper, as in the app.
 */
@RunWith(RobolectricTestRunner::class)
class FreeSwapTest {
    /**
     * The Robolectric application, used as Koin's Android context, to build intents and to read
     * expected strings.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in start, so each test gets its own server and graph.
     */
    private lateinit var server: PlatformServer

    @Before
    fun start() {
        server = PlatformServer.start()
        val moshi = MoshiFactory.createMoshi()
        // Work subscribed on Schedulers.io() runs synchronously on the subscribing thread until
        // reset in stop.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(batteryModule, module {
                single { moshi }
                // A Tracker proxy whose every method does nothing and returns null.
                single { Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker }
                // The client points at this test's server, and its token source always answers
                // "rider".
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
        // Tears down in reverse order of start, with the scheduler reset last.
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reading responseCode sends the POST; anything but 201 stops the test before the activity is
     * launched.
     */
    private fun open(): BatterySwapActivity {
        val connection = URL(server.baseUrl + "v1/user-battery-swap").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"vehicleId":"v1","rentalId":"r1","customerLocation":{"lat":1.0,"lng":2.0}}""".toByteArray()) }
        assertEquals(201, connection.responseCode)
        val intent = Intent(app, BatterySwapActivity::class.java)
            .putExtras(BatterySwapActivityArgs(freeSwapId = "free-1", contractId = "c1").toBundle())
        // idle after setup runs what the activity posted to the main looper while it was created.
        return Robolectric.buildActivity(BatterySwapActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The id of the nav graph destination on screen, or null before the graph has one.
     */
    private fun BatterySwapActivity.screen(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun theFreeSwapAsksToParkWellAndParkedGoesOnToTheEjectStep() {
        val activity = open()
        // A free swap opens on the park-well screen, and Parked moves on to the eject step.
        assertEquals(R.id.parkWellFragment, activity.screen())
        activity.findViewById<Button>(R.id.parkedButton).performClick()
        idle()
        assertEquals(R.id.ejectBatterySwapFragment, activity.screen())
    }

    @Test
    fun anAbortedFreeSwapShowsItsScreenAndCloseEndsTheSwap() {
        val activity = open()
        // Hands the activity an ABORTED swap directly instead of through the server; idle then
        // lets the navigation it posts run.
        activity.openBatterySwap(BatterySwap(SwapState.ABORTED, null))
        idle()
        assertEquals(R.id.freeSwapAbortedFragment, activity.screen())
        // The retry button's label is the swap_retry string.
        assertEquals(app.getString(R.string.swap_retry), activity.findViewById<Button>(R.id.retryButton).text.toString())
        activity.findViewById<Button>(R.id.closeButton).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noBatteryToSwapShowsTheVehicleAndOkClosesTheSwap() {
        val activity = open()
        // Called directly as well; the vehicle text below is swap_rental_vehicle formatted with
        // the vehicle id.
        activity.showNoBatteryToSwap(SwappableVehicle("v1", emptyList()))
        idle()
        assertEquals(R.id.swappableVehicleFragment, activity.screen())
        assertEquals(app.getString(R.string.swap_rental_vehicle, "v1"), activity.findViewById<TextView>(R.id.vehicleText).text.toString())
        // OK and, in the abort test, close both finish the activity instead of navigating within
        // it.
        activity.findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
