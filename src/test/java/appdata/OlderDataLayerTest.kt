/*
 * Checks two older data-layer pieces: CustomerApiDataSource, talking over Retrofit to a
 * PlatformServer started for this test instance, and ParkingConfig's bonus message, built from
 * Robolectric's application resources. The Retrofit instance comes from PlatformServiceApiClient,
 * whose TokenSource gives every request the same fixed token. The init block sends main-thread
 * scheduling onto the trampoline before any test runs, and tearDown undoes that and stops the
 * server.
 */
package appdata

import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.resources2.ResourceProvider
import com.aldenor.app.datasource.CustomerApiDataSource
import com.aldenor.app.model.Incentive
import com.aldenor.app.model.IncentiveCluster
import com.aldenor.app.model.ParkingAttributes
import com.aldenor.app.model.ParkingConfig
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.platform.PlatformServer

/** The older app/datasource set: the customer's e-mail verification, and a bonus parking zone's message. */
@RunWith(RobolectricTestRunner::class)
class OlderDataLayerTest {
    /**
     * Started at construction. JUnit builds a new instance for each test method, so each test gets
     * its own server, and tearDown stops it.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val customers = CustomerApiDataSource(moshi,
        PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                // Each token request gets the same value at once, so every call reaches the server
                // as one caller.
                override fun getToken(): Maybe<String> = Maybe.just("uid-no-customer")
            })).createRetrofit())

    init {
        // Work scheduled on the main thread then runs at once on the calling thread, so the test's
        // waits do not depend on a looper being driven.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default handler so later test classes see the normal main-thread scheduler.
        RxAndroidPlugins.reset()
        server.stop()
    }

    @Test
    fun aRefusedVerificationCompletes() {
        // No customer is signed in under this token: the platform answers 404.
        customers.verifyEmail("rider@example.com").test().awaitDone(5, TimeUnit.SECONDS)
            .assertComplete().assertNoErrors()
    }

    @Test
    fun oneUnlockWithMinutesTakesTheSingularUnlockMessage() {
        // One cluster with two incentives, 1 of "unlocks" and 10 of "minutes". The expected text
        // uses the singular "unlock" for the count of 1 and keeps "minutes" plural for 10.
        val config = ParkingConfig.BonusParkingConfig("BONUS_PARKING", ParkingAttributes(
            listOf(IncentiveCluster("default", listOf(Incentive(1, "unlocks"), Incentive(10, "minutes")))), null, emptyMap()))
        assertEquals("Park in this bonus zone for 1 free unlock and 10 free minutes",
            config.getBonusMessage(ResourceProvider(RuntimeEnvironment.getApplication())))
    }
}
