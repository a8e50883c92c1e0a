package p6

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import battery.batteryModule
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import com.aldenor.app.ui.navigation.AppNavigationEvent
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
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

/** The aborted free swap screen (FreeSwapAbortedBinding), in the battery swap activity with batteryModule. */
@RunWith(RobolectricTestRunner::class)
class FreeSwapAbortedTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: PlatformServer

    @Before
    fun start() {
        server = PlatformServer.start()
        val moshi = MoshiFactory.createMoshi()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            modules(batteryModule, module {
                single { moshi }
                single { Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker }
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

    private fun open(): BatterySwapActivity {
        val connection = URL(server.baseUrl + "v1/user-battery-swap").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"vehicleId":"v1","rentalId":"r1","customerLocation":{"lat":1.0,"lng":2.0}}""".toByteArray()) }
        assertEquals(201, connection.responseCode)
        val intent = Intent(app, BatterySwapActivity::class.java).putExtras(BatterySwapActivityArgs(contractId = "c1").toBundle())
        return Robolectric.buildActivity(BatterySwapActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun BatterySwapActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Test
    fun abortedFreeSwapShowsItsScreenAndCloseEndsTheSwap() {
        val activity = open()
        activity.viewModel.navigator.onNext(AppNavigationEvent.SwapAbortedWithRetry(false, null))
        idle()
        assertEquals(R.id.freeSwapAbortedFragment, activity.navController().currentDestination?.id)
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(app.getString(R.string.swap_retry), screen.findViewById<Button>(R.id.retryButton).text.toString())
        screen.findViewById<Button>(R.id.closeButton).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
