/*
 * Tests, under Robolectric with a Koin container, that ValmeTroStateHolder picks a localized name
 * from the shop configuration held by PlatformServer, and that DestinationResolver turns an
 * ErrorDialog into a DialogRoute whose positive button runs the dialog's action. Each test writes
 * any server data first, then calls startContainer. The container binds a Retrofit aimed at the
 * server and a location source that reads the mutable country field on each call. stop tears down
 * Koin and then the server after every test.
 */
package payment

import app.checkout2.ValmeTroStateHolder
import app.config3.RetrofitConfig
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.DestinationResolver
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import checkout.dialog.ErrorDialog
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import routes.DialogRoute
import standin.platform.PlatformServer
import zone.ZoneDataSource
import java.util.Locale

/** The purchase checkout's module: the item name from the shop configuration on the platform stand-in, its error dialog. */
@RunWith(RobolectricTestRunner::class)
class ShopCheckoutNameTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, which stop shuts
     * down.
     */
    private val server = PlatformServer.start()
    /**
     * Read whenever getCurrentLocationText is called, so a test can switch the country after the
     * container has started.
     */
    private var country = "DE"

    @After
    fun stop() {
        // Koin's global context must be stopped, or the next test's startKoin fails because a
        // context is already started.
        stopKoin()
        server.stop()
    }

    private fun startContainer() {
        startKoin {
            modules(navigationModule, valmetro.module, module {
                single { MoshiFactory.createMoshi() }
                // Bound under this qualifier so that it is what gets injected wherever
                // "platform.api.retrofit" is requested.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), get(),
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            // Every request carries the same token, "rider-1".
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> {
                    object : SchedulerProvider {
                        override val ioScheduler = Schedulers.io()
                        /**
                         * Trampoline runs main-thread work on the calling thread, so blockingGet
                         * gets results without a looper.
                         */
                        override val mainThreadScheduler = Schedulers.trampoline()
                        override val computationScheduler = Schedulers.computation()
                    }
                }
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                single<LocationTextSource> {
                    object : LocationTextSource {
                        override fun getCurrentLocationText(): Single<String> = Single.just(country)
                    }
                }
                // The name needs no zone; the order does.
                single<ZoneDataSource> {
                    // Every method of this dynamic proxy returns a Single that never emits or
                    // fails, so anything waiting on a zone stays pending instead of erroring.
                    java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ZoneDataSource::class.java)) { _, _, _ ->
                        Single.never<Any>()
                    } as ZoneDataSource
                }
            })
        }
    }

    @Test
    fun theNameIsTheLanguagesThenTheCountrysThenTheShopsDefault() {
        // The shop's configuration as the platform holds it.
        server.namePrepaidPackages("Ride packages")
        // The three entries give a default, a country entry for DE, and a DE entry for language
        // en.
        server.namePrepaidPackages("Fahrpakete", "DE")
        server.namePrepaidPackages("Ride packs", "DE", "en")
        startContainer()
        val checkout = GlobalContext.get().get<ValmeTroStateHolder>()

        // Trace with country DE: English matches the DE+en entry and gives "Ride packs". French
        // has no DE entry, so it falls back to DE's "Fahrpakete". With country FR nothing matches,
        // so English falls back to the default, even though an English name exists under DE.
        assertEquals("Ride packs", checkout.getLocalizedName(Locale.ENGLISH).blockingGet())
        assertEquals("Fahrpakete", checkout.getLocalizedName(Locale.FRENCH).blockingGet())
        // This takes effect on the next lookup because the location source reads the field per
        // call.
        country = "FR"
        assertEquals("Ride packages", checkout.getLocalizedName(Locale.ENGLISH).blockingGet())
    }

    @Test
    fun theCheckoutsErrorDialogIsRoutedToADialogWhoseButtonRunsItsAction() {
        startContainer()
        var retried = false
        // The cast fails with ClassCastException if the resolver maps ErrorDialog to any other
        // route type.
        val route = GlobalContext.get().get<DestinationResolver>()
            .resolve(ErrorDialog("Payment failed", "Try again", "Retry") { retried = true }) as DialogRoute

        assertEquals("Try again", route.message)
        // The listener ignores neither argument check; a null dialog and button index 0 still
        // reach the dialog's action.
        route.positiveButtonClick.onClick(null, 0)
        assertEquals(true, retried)
    }
}
