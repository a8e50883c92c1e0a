/*
 * Drives the shop list screen and the welcome-offer view model under Robolectric against a local
 * platform server. Each test uses the real shop use case, repository and API data sources over a
 * Retrofit client aimed at that server. Koin is started in the initializer and provides a tracker
 * that records event names in `tracked`, silent loggers and the two view models. After each test
 * it is stopped together with the server. The navigation double records every destination in
 * `routes`, so a test can check where a click or close leads. The `await` helper runs the main
 * looper and polls until the screen yields a value.
 */
package shop

import abtesting.AbTestingWrapper
import account2.CustomerProvider
import analytics2.AnalyticsEvent
import analytics4.ErrorLogger
import analytics4.Logger
import analytics4.MapEventTracker
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.article.format.ArticleDescriptions
import app.config3.RetrofitConfig
import app.coroutines.DefaultCoroutineDispatchers
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.pricing.api.LoadingState
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.shop.ShopArticlesCache
import app.shop.ShopArticlesHolder
import app.shop.SubscriptionStore
import app.shop.onboarding.ShopOnboardingViewModel
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.shop2.SubscriptionRepository
import app.shop2.SubscriptionUseCaseImpl
import articledetail.ArticleDetailViewModel
import com.aldenor.app.R
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import com.aldenor.shop.data.api.ShopApiDataSourceImpl
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import com.aldenor.shop.domain.ShopRepository
import deeplink.DeepLinkRepository
import featureflags.FeatureFlagRepository
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import micropassdetail.PelsaLinDetailFragment
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchases.PurchasedArticleStoreImpl
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import shop.list.ShopItem
import shop.list.ShopListFragment
import shop.list.ShopListViewModel
import standin.platform.PlatformServer
import time.TimeDataSource
import zone.ZoneDataSource
import zone.ZoneSelection

/** The shop list and the welcome offer, through the shop's own classes, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopScreensTest {
    /**
     * Started while the test instance is built; JUnit 4 builds a new instance for each test
     * method, so each test gets its own server, stopped in `stop()`.
     */
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Event names passed to the Koin `Tracker`, in call order.
     */
    private val tracked = mutableListOf<String>()
    /**
     * Destinations passed to `navigateTo`, in call order; the other navigation calls are not
     * recorded.
     */
    private val routes = mutableListOf<RouteTag>()
    /**
     * Trampoline runs each scheduled task at once on the calling thread, so io, main and
     * computation work all finish inside the subscribing call.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    /**
     * The Retrofit client targets the server's base URL, and its token source always returns the
     * same fixed token.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false), moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    private val resources = ResourceProvider(app)
    /**
     * Prices are formatted with the German locale, whatever the machine's default locale is.
     */
    private val prices = PriceFormatter(defaultLocale = Locale.GERMANY)
    /**
     * Flags and deep links each live in their own named SharedPreferences file of the Robolectric
     * application.
     */
    private val flags = FeatureFlagRepository(UStore(app.getSharedPreferences("flags", Context.MODE_PRIVATE), moshi))
    private val deepLinks = DeepLinkRepository(UStore(app.getSharedPreferences("deeplinks", Context.MODE_PRIVATE), moshi))
    private val descriptions = ArticleDescriptions(resources, prices, TimeDataSource())
    /**
     * No customer: both lookups return null.
     */
    private val customers = object : CustomerProvider {
        override fun getCustomer(): Customer? = null
        override fun getName(): String? = null
    }
    /**
     * Only `navigateTo` has an effect, appending to `routes`; every other call does nothing.
     */
    private val navigation = object : NavigationController {
        override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun restoreState() = Unit
        override fun addOnDestinationChangedListener(lambda: IntentRoute) = Unit
        override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {
            routes += destination
        }
        override fun navigateToAll(vararg destinations: RouteTag) = Unit
        override fun navigateUp() = Unit
        override fun popBackStack() = Unit
        override fun saveState() = Unit
    }

    /**
     * Koin is started once per instance and must be stopped in `stop()`; starting it again while
     * it is still running fails.
     */
    init {
        startKoin {
            modules(module {
                single<Tracker> {
                    object : Tracker {
                        /**
                         * Only the name is kept; the event block, the once flag and the category
                         * are dropped.
                         */
                        override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                            tracked += name
                        }
                        override fun setSeason(season: String) = Unit
                    }
                }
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
                // Each view-model definition calls `shopUseCase()`, so every view model gets its
                // own repository, holder and cache.
                viewModel { ArticleDetailViewModel(shopUseCase(), descriptions, resources, InAppShopTracker(), schedulers, navigation) }
                viewModel {
                    ShopListViewModel(
                        shopUseCase(), deepLinks, descriptions, InAppShopTracker(), flags, AbTestingWrapper(), { customers },
                        resources, IdlingResourceManager(), schedulers, navigation,
                    )
                }
            })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Builds the real shop stack: the API data source on the test Retrofit, the fixed zone below,
     * a fresh holder and cache, and a purchase store on the app context. Subscriptions go through
     * their own repository and store over the same client.
     */
    private fun shopUseCase() = ShopUseCase(
        ShopRepository(
            ShopApiDataSourceImpl(retrofit, moshi), ShopArticlesHolder(), zone, ShopArticlesCache(), moshi,
            PurchasedArticleStoreImpl(app),
        ),
        flags,
        SubscriptionUseCaseImpl(SubscriptionRepository(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore()), schedulers),
        schedulers, DefaultCoroutineDispatchers(),
    )

    @Test
    fun theShopListShowsTheZonesPassesUnderTheAnimatedHeader() {
        // `setup()` takes the plain activity through create, start and resume so it can host the
        // fragment.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShopListFragment()
        // `commitNow` attaches the fragment synchronously, so `requireView()` can be called right
        // after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // No welcome, highlighted or special offer: the animated header leads, then one card a pass (no top-up without a subscription).
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.itemList)
        // Robolectric draws no frames, so every poll measures and lays out the list by hand. The
        // 20000-pixel height gives room for items further down to be laid out as children. The
        // block returns null until a child holds a card, which keeps `await` polling.
        val cards = await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.card) != null }.takeIf { it.isNotEmpty() }
        }
        assertEquals(View.VISIBLE, list.visibility)
        // Only the view type at position 0 is compared, so the header's empty list does not
        // matter.
        assertEquals(ShopItem.AnimatedHeader(emptyList()).type, list.adapter!!.getItemViewType(0))
        assertEquals(listOf("Day pass", "Week pass", "Monthly pass"), cards.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The screen's opening event must have reached the Koin tracker.
        assertTrue("In-App Shop - Opened" in tracked)

        // A pass's card opens that pass.
        cards[1].findViewById<View>(R.id.card).performClick()
        // `single()` fails unless exactly one navigation happened; card index 1 is "Week pass", so
        // its id "week-pass" is expected.
        assertEquals("week-pass", (routes.single() as destinations.ArticleDestination).articleId)
    }

    @Test
    fun theWelcomeOfferWithNoPassForTheRiderGoesOnToTheShop() {
        // Actions from the onboarding's own `MapEventTracker`, kept apart from the Koin tracker's
        // `tracked`.
        val events = mutableListOf<String>()
        val viewModel = ShopOnboardingViewModel(
            descriptions, shopUseCase(), deepLinks, InAppShopTracker(),
            object : MapEventTracker {
                override fun trackWithProperties(action: String, properties: Map<String, String>) {
                    events += action
                }
            },
            IdlingResourceManager(), resources, schedulers, navigation,
        )

        viewModel.release()
        // Polls the first value of `stateStream` until it is no longer loading; a loading state
        // maps to null and so keeps `await` going.
        val state = await { viewModel.stateStream.blockingFirst().takeUnless { it.isLoading } }

        // The stand-in keeps no article for a segment of riders: no welcome pass, and the screen has loaded.
        assertFalse(state.isLoading)
        assertNull(state.welcomePass)
        // Exactly one onboarding event is expected, so a second opening event would fail the test.
        assertEquals(listOf("Shop Onboarding - Opened"), events)

        // Closing without a welcome pass leads only to `LoadingState`, and no article id is stored
        // for the in-app shop deep link.
        viewModel.onCloseClicked()
        assertEquals(listOf<RouteTag>(LoadingState), routes)
        assertNull(deepLinks.inAppShopArticleId)
    }

    /**
     * Up to 100 rounds: run everything queued on the main looper, try `read`, otherwise sleep 50
     * ms so that work on other threads can post back. That is about five seconds of sleeping
     * before it fails with "the screen did not load".
     */
    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("the screen did not load")
    }

    /**
     * The selected zone is always "berlin-centre" with parent "berlin"; `observeZones` never emits
     * and never completes.
     */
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
