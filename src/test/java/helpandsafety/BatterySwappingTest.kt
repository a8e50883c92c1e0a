/*
 * Robolectric tests cover the swapping screen of BatterySwapActivity against a PlatformServer
 * started before each test. Rx io and main-thread work run inline, computation work runs on the
 * TestScheduler clock, and isEnabled is true for every feature flag. swapping() moves the server's
 * swap to the pod battery out over raw HTTP, opens the activity and reloads its battery status.
 * Each test then changes the server's swap, advances clock and clicks, and checks the screen or
 * reads the swap state back through call.
 */
package helpandsafety

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.resources2.ResourceProvider
import app.siteLinks.SiteLinkResolver
import battery.batteryModule
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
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
import org.robolectric.android.controller.ActivityController
import retrofit2.Retrofit
import standin.platform.PlatformServer

/**
 * The swapping screen against the platform stand-in: the pod's battery out opens it; a battery put into
 * the pod opens the post-scan audit with the pod's check, and the rider's "in place" moves the swap on.
 * A battery that did not come out opens the re-eject screen; both batteries in open the completed screen.
 */
@RunWith(RobolectricTestRunner::class)
class BatterySwappingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: PlatformServer
    private val clock = TestScheduler()
    /**
     * Set by swapping() so the recreate test can rebuild the same activity. As a lateinit it
     * throws if read before swapping() runs.
     */
    private lateinit var controller: ActivityController<BatterySwapActivity>

    @Before
    fun start() {
        server = PlatformServer.start()
        val moshi = MoshiFactory.createMoshi()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(batteryModule, module {
                single { moshi }
                factory { SiteLinkResolver(ResourceProvider(app)) }
                single<FeatureFlagUseCase> {
                    // isEnabled answers true for every flag, and other methods get null, which
                    // only suits object return types.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, m, _ ->
                        if (m.name == "isEnabled") true else null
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sends method to path on the server, writing body only when one is given, and returns the
     * response text. A status of 300 or more fails the assertion before the body is read.
     */
    private fun call(method: String, path: String, body: String? = null): String {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        assertTrue(connection.responseCode < 300)
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun podBatteryOutOpensSwappingAndTheAuditAnswerMovesTheSwapOn() {
        val (_, navHost) = swapping()
        assertEquals(R.id.batterySwappingFragment, navHost.navController.currentDestination?.id)

        // The battery goes into the pod on the server side, and the two-second advance then lets
        // the work scheduled on the computation clock run before the sheet is looked for.
        server.batterySwap.batteryInserted("POD")
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        // The audit sheet sits in the child fragment manager of the screen the nav host shows and
        // is found by its tag. The !! fails the test if the sheet is not there.
        val sheet = navHost.childFragmentManager.fragments.first().childFragmentManager
            .findFragmentByTag("post_scan_audit_bottom_sheet")!!
        assertEquals(app.getString(R.string.check_pod_battery_title), sheet.requireView().findViewById<TextView>(R.id.auditTitle).text.toString())

        sheet.requireView().findViewById<Button>(R.id.auditInPlaceButton).performClick()
        idle()
        assertTrue(call("GET", "v1/user-battery-swap/current/state").contains("VEHICLE_CORRECT_BATTERY_INSERTED_SECOND"))
    }

    @Test
    fun theAuditShownWhileTheScreenIsRecreatedStillTakesTheRidersAnswer() {
        swapping()
        server.batterySwap.batteryInserted("POD")
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()

        // recreate() destroys and rebuilds the activity, so the nav host must be looked up again
        // from the new instance, because references taken in swapping() belong to the destroyed
        // one.
        val navHost = controller.recreate().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        idle()
        // A further two seconds let the rebuilt screen's timed work run before the sheet is looked
        // for.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        val swapping = navHost.childFragmentManager.fragments.first().childFragmentManager
        swapping.findFragmentByTag("post_scan_audit_bottom_sheet")!!.requireView().findViewById<Button>(R.id.auditInPlaceButton).performClick()
        idle()
        // After the answer, the sheet must be gone from the rebuilt screen's fragment manager.
        assertEquals(null, swapping.findFragmentByTag("post_scan_audit_bottom_sheet"))
        assertTrue(call("GET", "v1/user-battery-swap/current/state").contains("VEHICLE_CORRECT_BATTERY_INSERTED_SECOND"))
    }

    private fun swapping(): Pair<BatterySwapActivity, NavHostFragment> {
        // The calls go in this order: create the swap, proceed, read state, proceed, eject the pod
        // battery, read state again. Each needs a status under 300, so a step the server refuses
        // stops the test here.
        call("POST", "v1/user-battery-swap", """{"vehicleId":"v1","rentalId":"r1"}""")
        call("POST", "v1/user-battery-swap/proceed")
        call("GET", "v1/user-battery-swap/current/state")
        call("POST", "v1/user-battery-swap/proceed")
        call("POST", "v1/user-battery-swap/pod/p1/eject-battery")
        call("GET", "v1/user-battery-swap/current/state")
        val intent = Intent(app, BatterySwapActivity::class.java).putExtras(BatterySwapActivityArgs(contractId = "c1").toBundle())
        // The controller is kept for recreate(), and idle lets the first screen settle.
        val activity = Robolectric.buildActivity(BatterySwapActivity::class.java, intent).setup().also { controller = it }.get().also { idle() }
        // Reloading reads the swap state at once, without a clock advance, so the activity sees
        // the state the calls above left.
        activity.reloadBatteryStatus()
        idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    /**
     * Clicks a button on the first fragment the nav host holds, taken as the screen on show, then
     * runs the main looper.
     */
    private fun NavHostFragment.click(button: Int) {
        childFragmentManager.fragments.first().requireView().findViewById<Button>(button).performClick()
        idle()
    }

    @Test
    fun notOutOpensReEjectAndTheBatteryEjectedAgainReturnsToSwapping() {
        val (_, navHost) = swapping()
        navHost.click(R.id.notOutButton)
        assertEquals(R.id.batterySwapReEjectFragment, navHost.navController.currentDestination?.id)

        navHost.click(R.id.ejectAgainButton)
        // Waits four seconds here, twice the other waits, before the swapping screen is expected
        // back.
        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        idle()
        assertEquals(R.id.batterySwappingFragment, navHost.navController.currentDestination?.id)
    }

    @Test
    fun bothBatteriesInOpenCompletedAndDoneEndsTheSwap() {
        val (activity, navHost) = swapping()
        server.batterySwap.batteryInserted("POD")
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        navHost.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("post_scan_audit_bottom_sheet")!!
            .requireView().findViewById<Button>(R.id.auditInPlaceButton).performClick()
        // There is no idle between the click and the advance, so the idle after them runs the
        // main-thread work of both.
        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        idle()
        assertEquals(R.id.swapCompletedFragment, navHost.navController.currentDestination?.id)
        assertEquals(app.getString(R.string.swap_completed_resume_ride),
            navHost.childFragmentManager.fragments.first().requireView().findViewById<TextView>(R.id.messageText).text.toString())

        navHost.click(R.id.doneButton)
        // Done must finish the activity and leave the server's swap state reading COMPLETED.
        assertTrue(activity.isFinishing)
        assertTrue(call("GET", "v1/user-battery-swap/current/state").contains("COMPLETED"))
    }
}
