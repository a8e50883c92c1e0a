/*
 * Tests the shop checkout in PackagesActivity against a Koin graph of shopModule, valmetro.module
 * and local bindings. Network calls go to a per-test PlatformServer, flags come from a
 * SharedPreferences-backed repository, and the zone is fixed. Unlike the other shop tests, the
 * schedulers here are real: io and computation run on background threads and main runs on
 * Android's main looper, so every check polls through await. openCheckout navigates straight to
 * the checkout destination, and each test then waits for the error dialog.
 */
package shop

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.shop.di.shopModule
import com.aldenor.app.R
import com.aldenor.app.ui.shop.packages.PackagesActivity
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import standin.platform.PlatformServer
import time.TimeDataSource
import zone.ZoneDataSource
import zone.ZoneSelection

/** The packages checkout through the shop module: a declined order keeps the rider on the checkout with its error (the flow from the map: PackagesRouteTest). */
@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    /**
     * Each test instance starts its own server, and stop shuts it down.
     */
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        val moshi = MoshiFactory.createMoshi()
        // With real threads, work leaves the test thread and its results land only when the main
        // looper is idled.
        val schedulers = object : SchedulerProvider {
            override val ioScheduler = Schedulers.io()
            override val mainThreadScheduler = AndroidSchedulers.mainThread()
            override val computationScheduler = Schedulers.computation()
        }
        val retrofit = PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("tok")
            }),
        ).createRetrofit()
        startKoin {
            // Registers the application as Koin's Android context, for definitions that need a
            // Context.
            androidContext(app)
            modules(shopModule, valmetro.module, module {
                single<Retrofit>(named("platform.api.retrofit")) { retrofit }
                single { moshi }
                single<SchedulerProvider> { schedulers }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                // A single FeatureFlagRepository answers lookups for its own type,
                // FeatureFlagUseCase and FeatureFlagsProvider.
                single { FeatureFlagRepository(UStore(app.getSharedPreferences("flags", 0), moshi)) } binds arrayOf(FeatureFlagUseCase::class, FeatureFlagsProvider::class)
                // zone is declared at the bottom of the class but is set at construction, before
                // @Before runs. It is read only when ZoneDataSource is first resolved.
                single<ZoneDataSource> { zone }
                single<DestinationListener> { NavigatorImpl() }
                single { ResourceProvider(app) }
                // A fixed German locale makes price formatting the same on every machine.
                single { PriceFormatter(defaultLocale = Locale.GERMANY) }
                single { TimeDataSource() }
            })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aDeclinedOrderStaysOnTheCheckoutWithItsError() {
        val activity = openCheckout("day-pass")
        // The checkout counts as loaded once its title shows text.
        await { activity.findViewById<TextView>(R.id.checkoutTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } }

        // Unlike PackagesRouteTest, this test never sets acceptsOrders on the server.
        activity.findViewById<View>(R.id.checkoutPayButton).performClick()

        // takeIf turns a hidden dialog into null, so await returns only once a dialog is showing.
        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing?.takeIf { it } })
        // The nav controller is still on shopCheckoutFragment after the failed payment.
        assertEquals(R.id.shopCheckoutFragment, activity.findNavController(com.aldenor.app.octopus.R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun anArticleNotOnSaleShowsTheCheckoutError() {
        // Opens the checkout of an article the server does not sell. No click is needed for the
        // error dialog to appear.
        openCheckout("no-such-pass")

        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The dialog's message must equal the app's payment-failed description resource.
        assertEquals(app.getString(R.string.shop_checkout_payment_failed_description),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** Opens the packages screen on the checkout of the article [secret]. */
    private fun openCheckout(secret: String): PackagesActivity {
        // setup takes the activity through create, start and resume. The idle that follows lets
        // the nav host settle before navigating.
        val activity = Robolectric.buildActivity(PackagesActivity::class.java).setup().get()
        val navController = activity.findNavController(com.aldenor.app.octopus.R.id.nav_host_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        // Passes the article to the checkout under the argument key secret.
        navController.navigate(R.id.shopCheckoutFragment, android.os.Bundle().apply { putString("secret", secret) })
        return activity
    }

    /**
     * Runs up to 100 rounds of idle, read and a 50 ms sleep, so it waits about 5 seconds before
     * failing.
     */
    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("the screen did not load")
    }

    private val zone = object : ZoneDataSource {
        // Always returns the secondary zone berlin-centre under berlin: business type, parking
        // anywhere, with no ring, capacities, constraints, incentive or speed limit.
        override fun observeZoneSelection(): Single<ZoneSelection.ZoneSelected> =
            Single.just(ZoneSelection.ZoneSelected.ZoneSelectedSecondary(object : Zone {
                override val id = "berlin-centre"
                override val parentId = "berlin"
                override val zoneType = ZoneType.BUSINESS
                override val parkingMode = ParkingMode.PARKING_ANYWHERE
                override val exteriorRing = emptyList<Location>()
                override fun getCapacityForVehicleType(vehicleType: Vehicle.Type) = null
                override fun hasConstraint(constraint: ZoneConstraint) = false
                override val isIncentivised = false
                override val speedLimit: Int? = null
            }))

        // Never emits, so any caller that waits for the full zone list keeps waiting.
        override fun observeZones() = Single.never<List<Zone>>()
    }
}
