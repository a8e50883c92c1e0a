package p17

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import battery.batteryModule
import com.aldenor.app.BatterySwapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.ui.batteryswap.BatterySwapActivity
import com.aldenor.app.ui.batteryswap.BatterySwapActivityArgs
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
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
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The swap's park well reminder and its no battery screen, in the battery swap activity with batteryModule. */
@RunWith(RobolectricTestRunner::class)
class SwapParkWellAndNoBatteryTest {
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
    fun parkedWellGoesOnWithTheSwap() {
        val activity = open()
        activity.navController().navigate(BatterySwapFlowGraphDirections.actionToParkWellFragment())
        idle()
        assertEquals(R.id.parkWellFragment, activity.navController().currentDestination?.id)
        activity.findViewById<Button>(R.id.parkedButton).performClick()
        idle()
        assertEquals(R.id.ejectBatterySwapFragment, activity.navController().currentDestination?.id)
    }

    @Test
    fun noBatteryToSwapShowsTheVehicleAndOkClosesTheSwap() {
        val activity = open()
        activity.showNoBatteryToSwap(SwappableVehicle("v1", emptyList()))
        idle()
        assertEquals(R.id.swappableVehicleFragment, activity.navController().currentDestination?.id)
        assertEquals(app.getString(R.string.swap_rental_vehicle, "v1"), activity.findViewById<TextView>(R.id.vehicleText).text.toString())
        activity.findViewById<Button>(R.id.okButton).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
