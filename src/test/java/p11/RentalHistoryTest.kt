package p11

import android.content.Context
import android.os.Looper
import app.config3.RetrofitConfig
import app.di4.rentalHistoryModule
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.pricing.format.PriceFormatter
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import deeplink.DeepLinkRepository
import io.reactivex.Maybe
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rental.history.RentalHistory
import rental.history.RentalHistorySectionHeader
import rentalhistorylist.RentalHistoryPresenter
import retrofit2.Retrofit
import routing.ModuleHolder
import standin.platform.PlatformServer

/** Rental history: the rider's ended rides listed through the module KoinStarter loads, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class RentalHistoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    private fun startContainer() {
        startKoin {
            androidContext(app)
            modules(ModuleHolder().rentalHistoryModule(), navigationModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { PriceFormatter(androidContext(), Locale.US) }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("history", Context.MODE_PRIVATE), moshi) }
                single { DeepLinkRepository(get()) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** A ride on the vehicle, started and ended through the platform's rental calls. */
    private fun ride(vehicleId: String) {
        val started = post("v1/rental/start", """{"vehicleId":"$vehicleId"}""")
        val id = Regex("\"id\":\"([^\"]+)\"").find(started)!!.groupValues[1]
        post("v1/rental/$id/end", "{}")
    }

    private fun post(path: String, body: String): String {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theEndedRidesAreListedUnderTheirMonthAndTheLastPageEndsTheList() {
        ride("veh-1001")
        ride("veh-2002")
        startContainer()
        val presenter = GlobalContext.get().get<RentalHistoryPresenter>()

        presenter.onViewCreated()
        idleUntil { presenter.items.value!!.isNotEmpty() && !presenter.isLoading }

        val items = presenter.items.value!!
        assertEquals(3, items.size)
        assertTrue(items[0] is RentalHistorySectionHeader)
        assertEquals(setOf("1001", "2002"), items.drop(1).map { (it as RentalHistory).vehicleCode }.toSet())
        assertFalse(presenter.hasMorePages)
    }
}
