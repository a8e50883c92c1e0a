package shop

import analytics4.ErrorLogger
import analytics4.Logger
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.article.format.ArticleDescriptions
import app.config3.RetrofitConfig
import app.coroutines.DefaultCoroutineDispatchers
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.shop.ShopArticlesCache
import app.shop.ShopArticlesHolder
import app.shop.SubscriptionStore
import app.shop2.ShopUseCase
import app.shop2.SubscriptionRepository
import app.shop2.SubscriptionUseCaseImpl
import app.wallet.WalletDestination
import com.aldenor.app.R
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import com.aldenor.shop.data.api.ShopApiDataSourceImpl
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import com.aldenor.shop.domain.ShopRepository
import com.aldenor.shop.ShopActivity
import destinations.HowToStepDestination
import destinations.PreselectionDestination
import destinations.ShopRouter
import featureflags.FeatureFlagRepository
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchase.success2.PurchaseSuccessFragment
import purchase.success2.PurchaseSuccessViewModel
import purchases.PurchasedArticleStoreImpl
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import routes.ScreenRoute
import standin.platform.PlatformServer
import time.TimeDataSource
import zone.ZoneDataSource
import zone.ZoneSelection
import testing.Screens

/** The screen after an article is bought (purchase.success2), as the shop router opens it, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseSuccessTest {
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Every navigateTo on the stub controller appends the destination and its clearBackStack flag,
     * and the test reads only the latest entry.
     */
    private val navigated = mutableListOf<Pair<RouteTag, Boolean>>()
    /**
     * Trampoline schedulers keep every Rx step on the calling thread, including work meant for the
     * io and main schedulers.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false), moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    private val resources = ResourceProvider(app)
    /**
     * Only navigateTo records anything; every other call is a no-op. The test therefore sees which
     * routes were requested, not any screen that would appear.
     */
    private val navigation = object : NavigationController {
        override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun restoreState() = Unit
        override fun addOnDestinationChangedListener(lambda: IntentRoute) = Unit
        override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {
            navigated += destination to clearBackStack
        }
        override fun navigateToAll(vararg destinations: RouteTag) = Unit
        override fun navigateUp() = Unit
        override fun popBackStack() = Unit
        override fun saveState() = Unit
    }

    private fun successViewModel() = PurchaseSuccessViewModel(
        ShopUseCase(
            ShopRepository(
                ShopApiDataSourceImpl(retrofit, moshi), ShopArticlesHolder(), BerlinZone, ShopArticlesCache(), moshi,
                PurchasedArticleStoreImpl(app),
            ),
            FeatureFlagRepository(UStore(app.getSharedPreferences("flags", Context.MODE_PRIVATE), moshi)),
            SubscriptionUseCaseImpl(
                SubscriptionRepository(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore()), schedulers,
            ),
            schedulers, DefaultCoroutineDispatchers(),
        ),
        resources, ArticleDescriptions(resources, PriceFormatter(defaultLocale = Locale.GERMANY), TimeDataSource()),
        IdlingResourceManager(), schedulers, navigation,
    )

    /**
     * The global Koin is started for each instance and supplies the two loggers and the view model
     * factory. stop() calls stopKoin, so the next instance can start it again.
     */
    init {
        startKoin {
            modules(module {
                // Both loggers discard everything they receive.
                single<Logger> {
                    object : Logger {
                        override fun info(message: String) {}
                        override fun error(error: Throwable) {}
                        override fun warn(message: String) {}
                    }
                }
                single<ErrorLogger> {
                    object : ErrorLogger {
                        override fun logError(message: String, throwable: Throwable?) {}
                    }
                }
                // When the fragment asks Koin for its view model, it gets the hand-built one from
                // successViewModel().
                viewModel { successViewModel() }
            })
        }
    }

    /**
     * Declared after the init block, so it is created once the global Koin has started.
     */
    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        server.stop()
        stopKoin()
    }

    @Test
    fun aBoughtPassShowsItselfThenOpensTheWalletOrTheShop() {
        // A plain FragmentActivity hosts the fragment. The test checks only that the route names
        // ShopActivity and does not open that activity.
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        // The shop router's route for the bought article: this screen in the shop's activity.
        val route = ShopRouter.resolve(HowToStepDestination("week-pass")) as ScreenRoute
        assertEquals(ShopActivity::class.java, route.activityClass)
        // The fragment is instantiated from the route's class and given the route's extras as
        // arguments, so whatever the router resolved from "week-pass" reaches it as the router
        // would hand it over.
        val fragment = route.fragmentClass!!.newInstance().apply { arguments = route.extras }
        assertTrue(fragment is PurchaseSuccessFragment)
        // commitNow attaches the fragment synchronously, so requireView() on the next line already
        // has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val view = fragment.requireView()
        val title = view.findViewById<TextView>(R.id.articleTitle)
        // Up to 100 rounds: each round runs the main looper's queued work and sleeps 50 ms only
        // while the title is still empty. After the title has text, the remaining rounds just
        // idle, so waiting tops out at about 5 seconds of sleep.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (title.text.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }
        assertEquals(app.getString(R.string.purchaseSuccessArticleTitle, "Week pass"), title.text.toString())
        // Only a top-up package gets a top title.
        assertEquals("", view.findViewById<TextView>(R.id.topTitle).text.toString())
        // The German formatter writes the price with a comma, hence "14,99".
        assertTrue(view.findViewById<TextView>(R.id.articlePrice).text.contains("14,99"))
        // No tender on this article: its banner stays hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tenderBanner).visibility)

        // The secondary button asks for the wallet without clearing the back stack. The week
        // pass's 7-day validity arrives as validForDays = 7, and isFromTopUp is false.
        view.findViewById<View>(R.id.secondaryButton).callOnClick()
        assertEquals(WalletDestination(isFromTopUp = false, validForDays = 7) to false, navigated.last())
        // Runs whatever the first click queued on the main looper before the second click.
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.ctaButton).callOnClick()
        // The CTA button asks for the preselection destination with clearBackStack set to true.
        assertTrue(navigated.last().first is PreselectionDestination && navigated.last().second)
    }

    @Test(expected = IllegalArgumentException::class)
    fun withoutAnArticleIdNothingLoads() {
        // This view model gets no fragment arguments, so it has no article id, and release() is
        // expected to throw IllegalArgumentException.
        successViewModel().release()
    }

    /**
     * The zone source handed to ShopRepository. Its selection is always the same secondary zone,
     * "berlin-centre" with parent "berlin", with no ring, no constraints, no capacity and no speed
     * limit.
     */
    private object BerlinZone : ZoneDataSource {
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

        /**
         * Single.never neither emits nor fails, so anything subscribed to the zone list stays
         * waiting throughout these tests.
         */
        override fun observeZones() = Single.never<List<Zone>>()
    }
}
