package shop

import android.content.Context
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.pricingModule
import pricingfeature.PricingUseCase
import standin.platform.PlatformServer

/** Vehicle, zone and ride pricing through the pricing module's bindings, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class PricingTest {
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()

    /**
     * This is a standalone Koin application rather than the global context, so these bindings stay
     * local to this instance. pricingModule is joined with the bindings it asks for, and only the
     * PricingUseCase is taken out of the graph.
     */
    private val pricing = koinApplication {
        modules(pricingModule, module {
            // The Retrofit is bound under the "platform.api.retrofit" qualifier, which is the name
            // pricingModule's bindings resolve it by. The token source always yields the same
            // token.
            single(named("platform.api.retrofit")) {
                PlatformServiceApiClient(
                    RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("tok")
                    }),
                ).createRetrofit()
            }
            single { moshi }
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("pricing", Context.MODE_PRIVATE), moshi) }
            // With the German locale, decimals are formatted with a comma. That is why the paused
            // price text is checked against "0,1", while the raw pricing fields compare as "1.00"
            // and "0.25".
            single { PriceFormatter(defaultLocale = Locale.GERMANY) }
            single { ResourceProvider(app) }
            // Trampoline schedulers run every Rx step on the calling thread, so each blockingGet()
            // in the tests completes without a thread hop.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
        })
    }.koin.get<PricingUseCase>()

    /**
     * This runs in the constructor, before any test subscribes. stop() resets the handler so it
     * does not stay set beyond this instance.
     */
    init {
        // The platform call delivers on the main thread, which this test holds while it waits.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        server.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aRideKeepsThePricingItStartedWith() {
        // The first request for ride-1 fetches vehicle-7's pricing, and that result is kept for
        // the ride.
        val started = pricing.getRidePricing("ride-1", "vehicle-7").blockingGet()
        assertEquals("vehicle-7", started.id)
        assertEquals("1.00", started.rideStartPrice)

        // Asking again for ride-1 with another vehicle returns the first pricing unchanged, while
        // ride-2 fetches vehicle-9's own pricing.
        assertEquals(started, pricing.getRidePricing("ride-1", "vehicle-9").blockingGet())
        assertEquals("vehicle-9", pricing.getRidePricing("ride-2", "vehicle-9").blockingGet().id)

        // Once clearCache() has run, ride-1 no longer has a kept pricing, so the same call now
        // returns vehicle-9's.
        pricing.clearCache()
        assertEquals("vehicle-9", pricing.getRidePricing("ride-1", "vehicle-9").blockingGet().id)
    }

    @Test
    fun zonePricingAndThePausedPriceText() {
        assertEquals("0.25", pricing.getZonePricing("zone-1").blockingGet().rentalRunningPricePerMinute)
        // formatPausedPrice renders a per-minute text in the German format, for example starting
        // "0,1" and ending "/min". A null pricing gives an empty string.
        val paused = pricing.formatPausedPrice(pricing.getPricing("vehicle-7").blockingGet())
        assertEquals(true, paused.startsWith("0,1") && paused.endsWith("/min"))
        assertEquals("", pricing.formatPausedPrice(null))
    }
}
