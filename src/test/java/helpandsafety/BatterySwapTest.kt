/*
 * Robolectric tests cover BatterySwapActivity's first steps and BatterySwapViewModel's state
 * handling, against a PlatformServer. JUnit builds a new instance for each test, so the field
 * initialisers and the init block start a server, set the Rx hooks and start Koin once per test,
 * and stop() undoes them. startSwap creates the swap on the server over HTTP and open() starts the
 * activity. The UI tests then click and advance the TestScheduler clock. The last test drives a
 * view model directly and reads its navigator events.
 */
package helpandsafety

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import battery.batteryModule
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import com.aldenor.app.ui.batteryswap.BatterySwapViewModel
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.dto.SwapState
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.ui.navigation.AppNavigationEvent
import org.koin.core.context.GlobalContext
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The battery swap with batteryModule against the platform stand-in: the activity opens on the eject step,
 * which goes on only with the location permission and a swap at the platform; the swap's state picks the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BatterySwapTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server starts as the instance is built, before init reads its baseUrl.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val clock = TestScheduler()

    init {
        // Io and main-thread work run on the calling thread, and computation work runs only when
        // clock advances.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(batteryModule, module {
                single { moshi }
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

    private fun startSwap() {
        val connection = URL(server.baseUrl + "v1/user-battery-swap").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Asserting 201 stops the test at once if the server did not create the swap.
        connection.outputStream.use { it.write("""{"vehicleId":"v1","rentalId":"r1","customerLocation":{"lat":1.0,"lng":2.0}}""".toByteArray()) }
        assertEquals(201, connection.responseCode)
    }

    private fun open(): BatterySwapActivity {
        val intent = Intent(app, BatterySwapActivity::class.java).putExtras(BatterySwapActivityArgs(contractId = "c1").toBundle())
        return Robolectric.buildActivity(BatterySwapActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun BatterySwapActivity.screen(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun ejectShowsTheEjectingStepAndABatteryOutOpensTheConfirmation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        startSwap()
        val activity = open()
        activity.findViewById<Button>(R.id.ejectButton).performClick()
        // idleFor moves the looper's clock by 100 ms and runs what falls due. The computation
        // clock has not moved, so the screen is caught mid-eject showing the ejecting message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(R.id.ejectBatterySwapFragment, activity.screen())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.swapInfoBubble).visibility)
        assertEquals(app.getString(LoadingState.VehicleBatteryEjecting.message),
            activity.findViewById<TextView>(R.id.swapInfoText).text.toString())
        // Two seconds on the computation clock let the eject's timed step run before the
        // confirmation is expected.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertEquals(R.id.ejectBatteryConfirmationFragment, activity.screen())
    }

    /** A started swap's eject pressed before the location permission is granted. */
    private fun ejectWithoutThePermission(): BatterySwapActivity {
        startSwap()
        val activity = open()
        activity.findViewById<Button>(R.id.ejectButton).performClick()
        idle()
        return activity
    }

    @Test
    fun withoutTheLocationPermissionTheSwapDoesNotGoOn() {
        val activity = ejectWithoutThePermission()
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertEquals(R.id.ejectBatterySwapFragment, activity.screen())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.swapInfoBubble).visibility)
    }

    @Test
    fun theLocationPermissionGrantedWhenAskedLetsTheSwapGoOn() {
        val activity = ejectWithoutThePermission()
        // lastRequestedPermission holds what the activity asked for on eject, and the test grants
        // exactly those permissions.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // IntArray(n) is n zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported as granted; two permissions, for example, give [0, 0].
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.swapInfoBubble).visibility)
    }

    @Test
    fun withNoSwapAtThePlatformEjectDoesNothing() {
        // Permissions are granted but startSwap is not called, so the server has no swap for the
        // eject to act on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = open()
        activity.findViewById<Button>(R.id.ejectButton).performClick()
        idle()
        assertEquals(R.id.ejectBatterySwapFragment, activity.screen())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.swapInfoBubble).visibility)
    }

    @Test
    fun aLoadingEventOpensTheLoadingScreenWithItsMessageAndBackStaysThere() {
        val activity = open()
        // The event goes straight into the activity's view model navigator, with no server call
        // behind it.
        activity.viewModel.navigator.onNext(AppNavigationEvent.Loading(LoadingState.PrepareSwap))
        idle()
        assertEquals(R.id.swapLoadingFragment, activity.screen())
        assertEquals(app.getString(LoadingState.PrepareSwap.message),
            activity.findViewById<TextView>(R.id.swapLoadingMessage).text.toString())
        // Back is pressed through the dispatcher, and the assertion below requires the loading
        // screen to stay.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.swapLoadingFragment, activity.screen())
    }

    @Test
    fun theSwapStateChoosesTheScreen() {
        // This view model is separate from the activity's and is built on the Koin Retrofit, so no
        // screen reacts. navigator.test() records every event it emits from here on.
        val viewModel = BatterySwapViewModel(BatterySwapApiDataSource(GlobalContext.get().get<Retrofit>(named("platform.api.retrofit")), moshi))
        val events = viewModel.navigator.test()
        // There are six calls and five expected events, matched exactly and in order, so not every
        // call emits exactly one event.
        viewModel.setBatterySwap(BatterySwap(SwapState.ABORTED, null))
        viewModel.requestUser("free-1")
        viewModel.setBatterySwap(BatterySwap(SwapState.FAILED, null))
        viewModel.setBatterySwap(BatterySwap(SwapState.ABORTED, null))
        viewModel.setBatterySwap(BatterySwap(SwapState.COMPLETED, null))
        viewModel.setBatterySwap(BatterySwap(SwapState.POD_BATTERY_EJECTED, null))
        assertEquals(
            listOf(AppNavigationEvent.OpenTermsEvent, AppNavigationEvent.EjectionFailure(true), AppNavigationEvent.SwapAbortedWithRetry(false, null),
                AppNavigationEvent.OpenReceiptEvent, AppNavigationEvent.OpenRefundEvent),
            events.values()
        )
        // POD_BATTERY_EJECTING changes navigationState to PodBatteryEjecting without a navigator
        // event, so the count stays at five.
        viewModel.setBatterySwap(BatterySwap(SwapState.POD_BATTERY_EJECTING, null))
        assertEquals(LoadingState.PodBatteryEjecting, viewModel.navigationState().value)
        assertEquals(5, events.valueCount())
    }
}
