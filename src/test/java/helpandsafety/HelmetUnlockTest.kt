/*
 * Calls the helmet module's HelmetApiDataSource directly, using a Koin application never made
 * global and a real platform client aimed at this test's server. A rental is first started over
 * plain HTTP to obtain its id. Unlocks are then requested with that id for the rented vehicle and
 * for a vehicle that has no rental, and each outcome is read as the error, if any.
 */
package helpandsafety

import app.config3.RetrofitConfig
import app.di4.createModule
import app.helmetrouter.HelmetRouterBinder
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import com.aldenor.helmet.data.dto.HelmetUnlockRequestAttributes
import com.aldenor.helmet.data.dto.HelmetUnlockRequestDTO
import com.aldenor.helmet.data.dto.HelmetUnlockRequestData
import com.aldenor.helmet.data.HelmetApiDataSource
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import standin.platform.PlatformServer
import java.net.HttpURLConnection
import java.net.URL

/** The helmet box of the rented vehicle is unlocked through the helmet module's data source. */
@RunWith(RobolectricTestRunner::class)
class HelmetUnlockTest {
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    /**
     * koinApplication builds a container that is not registered globally, so stop closes it
     * directly instead of calling stopKoin.
     */
    private val koinApp = koinApplication {
        modules(HelmetRouterBinder().createModule(), module {
            single { moshi }
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("rider")
                    })).createRetrofit()
            }
            // Reports no destinations and ignores registrations; routing is not exercised here.
            single<DestinationListener> {
                object : DestinationListener {
                    override fun getDestinations(): Set<DestinationLookup> = emptySet()
                    override fun addListener(other: DestinationLookup) = Unit
                }
            }
        })
    }

    init {
        // The main-thread scheduler runs inline for the data source's calls; stop resets it.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        koinApp.close()
        server.stop()
        RxAndroidPlugins.reset()
    }

    /**
     * Starts a rental and returns the first "id" string property of the reply, found by regex
     * rather than by parsing. !! fails the test if there is none, and inputStream throws if the
     * server answers with an error status.
     */
    private fun startRide(vehicleId: String): String {
        val connection = URL(server.baseUrl + "v1/rental/start").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"vehicleId":"$vehicleId"}""".toByteArray()) }
        val reply = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        return Regex("\"id\":\"([^\"]+)\"").find(reply)!!.groupValues[1]
    }

    /**
     * Completable.blockingGet returns null on completion and the error otherwise, so null means
     * the unlock went through.
     */
    private fun unlock(vehicleId: String, rentalId: String): Throwable? =
        koinApp.koin.get<HelmetApiDataSource>()
            .unlockHelmet(vehicleId, HelmetUnlockRequestDTO(HelmetUnlockRequestData(attributes = HelmetUnlockRequestAttributes("rider", rentalId))))
            .blockingGet()

    @Test
    fun helmetBoxOfTheRiddenVehicleUnlocksAndNoOtherDoes() {
        server.addVehicle("vehicle-1", 1, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        val rentalId = startRide("vehicle-1")

        // The rented vehicle's box unlocks with its rental id.
        assertEquals(null, unlock("vehicle-1", rentalId))
        val refused = unlock("vehicle-2", rentalId)
        // The refusal must surface as a RuntimeException whose message names the vehicle without a
        // running rental; vehicle-2 was never added.
        assertTrue(refused is RuntimeException && refused.message!!.contains("no running rental on vehicle-2"))
    }
}
