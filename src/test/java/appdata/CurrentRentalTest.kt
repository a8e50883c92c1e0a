/*
 * Reads the rider's current rental through RentalApiDataSource from a PlatformServer on loopback,
 * first when there is none and then after a rental is started directly over HTTP, and then pauses
 * it.
 */
package appdata

import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import com.aldenor.app.datasource.RentalApiDataSource
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.platform.PlatformServer

/** The rider's current rental, as RentalApiDataSource reads it from the platform, and pausing it. */
@RunWith(RobolectricTestRunner::class)
class CurrentRentalTest {
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val rentals = RentalApiDataSource(moshi,
        PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("uid-rental")
            })).createRetrofit())

    init {
        // Emissions meant for the Android main thread run on the calling thread instead. This is
        // set in init, so once per test instance, and undone by reset in tearDown so other tests
        // see the default.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        server.stop()
    }

    @Test
    fun theRunningRentalIsReadAndPaused() {
        // With no rental running, the fetch must end within five seconds with exactly one error.
        assertTrue(rentals.getCurrentRental2().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errorCount() == 1)

        server.addVehicle("v-104217", 104217, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // The rental is started with a direct POST, after a vehicle and a card exist on the
        // server, and the server must answer 201 Created.
        val start = URL(server.baseUrl + "v1/rental/start").openConnection() as HttpURLConnection
        start.requestMethod = "POST"
        start.doOutput = true
        start.outputStream.write("""{"data":{"vehicle":{"vehicleId":"v-104217"}}}""".toByteArray())
        assertEquals(201, start.responseCode)

        val current = rentals.getCurrentRental2().blockingGet()
        assertEquals("v-104217", current.vehicleId)
        assertEquals(104217, current.vehicleCode)
        assertTrue(current.isRunning)
        assertTrue(rentals.pauseRental2(current.id).blockingGet().isPaused)
    }
}
