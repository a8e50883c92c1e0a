package p12

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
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
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.ui.shop.packages.PackagesActivity
import com.aldenor.app.ui.subscriptiondetails.SubscriptionDetailsActivity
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

/** The packages flow the map's shop opens: list, detail, checkout and result, through the shop module, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        val moshi = MoshiFactory.createMoshi()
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
            androidContext(app)
            modules(shopModule, valmetro.module, module {
                single<Retrofit>(named("platform.api.retrofit")) { retrofit }
                single { moshi }
                single<SchedulerProvider> { schedulers }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { FeatureFlagRepository(UStore(app.getSharedPreferences("flags", 0), moshi)) } binds arrayOf(FeatureFlagUseCase::class, FeatureFlagsProvider::class)
                single<ZoneDataSource> { zone }
                single<DestinationListener> { NavigatorImpl() }
                single { ResourceProvider(app) }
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
    fun theMapsShopSellsAPassFromTheListToTheResult() {
        // The map's shop action opens the packages.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(app))
            addNavigator("fragment", object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination("fragment")
            })
        }
        val mapGraph = NavInflater(app, provider).inflate(R.xml.map_flow_graph)
        val shop = mapGraph.findNode(mapGraph.getAction(MapFlowGraphDirections.actionToShopActivity().actionId)!!.destinationId)
        assertEquals(PackagesActivity::class.java.name, (shop as ActivityNavigator.Destination).component!!.className)

        server.orders.acceptsOrders = true
        val activity = Robolectric.buildActivity(PackagesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val weekPass = await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.passTitle)?.text.toString() == "Week pass" }
        }
        weekPass.performClick()

        assertEquals("Week pass", await { activity.findViewById<TextView>(R.id.packageTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        activity.findViewById<View>(R.id.packageBuyButton).performClick()

        assertEquals("Week pass", await { activity.findViewById<TextView>(R.id.checkoutTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        activity.findViewById<View>(R.id.checkoutPayButton).performClick()

        assertEquals("Week pass is yours.", await { activity.findViewById<TextView>(R.id.resultTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        assertEquals(R.id.shopSummaryFragment, activity.findNavController(com.aldenor.app.octopus.R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun aDeclinedOrderStaysOnTheCheckoutWithItsError() {
        val activity = Robolectric.buildActivity(PackagesActivity::class.java).setup().get()
        val navController = activity.findNavController(com.aldenor.app.octopus.R.id.nav_host_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        navController.navigate(R.id.shopCheckoutFragment, android.os.Bundle().apply { putString("secret", "day-pass") })
        await { activity.findViewById<TextView>(R.id.checkoutTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } }

        activity.findViewById<View>(R.id.checkoutPayButton).performClick()

        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing?.takeIf { it } })
        assertEquals(R.id.shopCheckoutFragment, navController.currentDestination?.id)
    }

    @Test
    fun theRidersActiveSubscriptionInTheListOpensItsDetails() {
        server.subscribe("monthly-pass")
        val activity = Robolectric.buildActivity(PackagesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val subscription = await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == app.getString(R.string.shop_packages_active_subscription) }
        }
        subscription.performClick()

        assertEquals(SubscriptionDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("the screen did not load")
    }

    private val zone = object : ZoneDataSource {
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

        override fun observeZones() = Single.never<List<Zone>>()
    }
}
