/*
 * Tests the pager shop view model, its Compose home screen and the subscription use case under
 * Robolectric against a local platform server. Building an instance starts the server and a
 * Retrofit client for it. It also creates one `SubscriptionUseCaseImpl`, which `shopUseCase()` and
 * the cancellation test both use, and starts Koin with a name-recording tracker, silent loggers, a
 * no-op navigation and the view models. Rx work runs on trampoline schedulers, and view-model
 * state is polled by running the main looper. Compose texts are read from the semantics tree after
 * each root is measured and laid out. After each test, `stop()` closes the screens, then the
 * server, then Koin.
 */
package shop

import account2.CustomerProvider
import analytics4.ErrorLogger
import analytics4.Logger
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import shop.ShopHomeScreenFragment
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import article.detail.state.BenefitsFragment
import article.detail.state.BenefitsViewModel
import com.aldenor.app.R
import com.aldenor.shell.model.Customer
import org.koin.androidx.viewmodel.dsl.viewModel
import analytics2.AnalyticsEvent
import analytics2.LocationTracker
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import app.article.SubscriptionState
import app.article.format.ArticleDescriptions
import app.article.format.ArticleLabels
import app.config3.RetrofitConfig
import app.coroutines.DefaultCoroutineDispatchers
import app.idling.IdlingResourceManager
import app.model2.ArticleId
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.shop.ShopArticlesCache
import app.shop.ShopArticlesHolder
import app.shop.SubscriptionStore
import app.shop2.ArticleListMapper
import app.shop2.InAppShopTracker
import app.shop2.ShopUseCase
import app.shop2.SubscriptionRepository
import app.shop2.SubscriptionUseCaseImpl
import checkoutresult.PurchaseCheckoutResult
import checkoutsource.ValmeTroResultSource
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import com.aldenor.shop.data.api.ShopApiDataSourceImpl
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import com.aldenor.shop.domain.ShopRepository
import featureflags.FeatureFlagRepository
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchases.PurchasedArticleStoreImpl
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import shop.HowToStep
import shop.PageContent
import shop.ShopState
import shop.ShopViewModel
import standin.platform.PlatformServer
import time.TimeDataSource
import zone.ZoneDataSource
import zone.ZoneSelection
import testing.Screens

/** The shop's passes and the rider's subscription, through the shop's own classes, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * New for each test instance, and so for each test method; stopped in `stop()`.
     */
    private val server = PlatformServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Names given to the Koin `Tracker`, in call order.
     */
    private val tracked = mutableListOf<String>()
    /**
     * Trampoline runs each task at once on the calling thread, so subscriptions complete inside
     * the call that starts them.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    /**
     * The Retrofit client targets the server's base URL, and its token source always returns one
     * fixed token.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false), moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * A single instance serves every `shopUseCase()` and the cancellation test, so they all see
     * one subscription store.
     */
    private val subscriptions = SubscriptionUseCaseImpl(
        SubscriptionRepository(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore()), schedulers,
    )

    /**
     * The definitions refer to `resources`, `prices`, `flags` and `customers`, which are declared
     * further down and are still unset while this initializer runs. This works only because Koin
     * runs the definition lambdas later, when a component is resolved.
     */
    init {
        startKoin {
            modules(module {
                single<Tracker> {
                    object : Tracker {
                        override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                            tracked += name
                        }
                        override fun setSeason(season: String) = Unit
                    }
                }
                // Resolving a `LocationTracker` throws, so any component that asks for one fails
                // the test.
                single<LocationTracker> { error("no location in this test") }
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
                // The same no-op `Navigation` object is bound in Koin and passed to the view
                // models.
                single<NavigationController> { Navigation }
                viewModel {
                    ShopViewModel(
                        SavedStateHandle(), Navigation, shopUseCase(),
                        resources, ArticleListMapper(resources, ArticleLabels(resources, prices)), InAppShopTracker(),
                        IdlingResourceManager(), ArticleDescriptions(resources, prices, TimeDataSource()), NoCheckout,
                    )
                }
                // Unlike the shop, `BenefitsViewModel` gets a separate `SubscriptionRepository`
                // and store, not the shared `subscriptions`.
                viewModel {
                    BenefitsViewModel(
                        shopUseCase(), SubscriptionRepository(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore()),
                        ArticleDescriptions(resources, prices, TimeDataSource()), InAppShopTracker(), flags,
                        { customers }, resources, IdlingResourceManager(), schedulers, PurchasedArticleStoreImpl(app), Navigation, NoCheckout,
                    )
                }
            })
        }
    }

    /**
     * Opens the test's activities; closed first in `stop()`, before the server and Koin are shut
     * down.
     */
    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        server.stop()
        stopKoin()
    }

    /**
     * Set after the initializer has run, so they are read only from Koin's deferred definitions
     * and from methods.
     */
    private val resources = ResourceProvider(app)
    private val prices = PriceFormatter(defaultLocale = Locale.GERMANY)
    private val flags = FeatureFlagRepository(UStore(app.getSharedPreferences("flags", Context.MODE_PRIVATE), moshi))
    private val customers = object : CustomerProvider {
        override fun getCustomer(): Customer? = null
        override fun getName(): String? = null
    }

    /**
     * Each call builds a fresh repository, holder and cache over the server, using a zone whose
     * parent is "berlin". Flags and `subscriptions` are shared with the rest of the instance.
     */
    private fun shopUseCase() = ShopUseCase(
        ShopRepository(
            ShopApiDataSourceImpl(retrofit, moshi), ShopArticlesHolder(), zoneOf("berlin"), ShopArticlesCache(), moshi,
            PurchasedArticleStoreImpl(app),
        ),
        flags, subscriptions, schedulers, DefaultCoroutineDispatchers(),
    )

    @Test
    fun theShopShowsTheZonesPassesAsPages() {
        // Built directly with the same arguments as the Koin definition, so the test can send
        // events and read state itself.
        val viewModel = ShopViewModel(
            SavedStateHandle(), Navigation, shopUseCase(),
            resources, ArticleListMapper(resources, ArticleLabels(resources, prices)), InAppShopTracker(),
            IdlingResourceManager(), ArticleDescriptions(resources, prices, TimeDataSource()), NoCheckout,
        )

        // Asks the view model to load, with "day-pass" as the article id; `awaitLoaded` then polls
        // until loading ends.
        viewModel.sendEvent(HowToStep.Load(ArticleId("day-pass")))
        // The cast fails the test if the loaded state carries no shop data.
        val shop = awaitLoaded(viewModel).uiState as ShopState.ShopWithData

        // An overview of every pass, then one page a pass; the top-up is not offered to a rider without a subscription.
        assertEquals(listOf("Day pass", "Week pass", "Monthly pass"), shop.pages.drop(1).map { it.title })
        // The cast fails unless the first page holds the all-passes content.
        val overview = shop.pages.first().content as PageContent.AllPassesPageContent
        // Three items in the overview, one for each pass page.
        assertEquals(3, overview.passItems.size)
        assertTrue("In-App Shop - Opened" in tracked)
    }

    @Test
    fun theShopHomeScreenShowsTheZonesPassesAsTabs() {
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        // "day-pass" is passed under the key "articleId" in the fragment's arguments.
        val fragment = ShopHomeScreenFragment().apply { arguments = bundleOf("articleId" to "day-pass") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val passes = listOf("Day pass", "Week pass", "Monthly pass")
        // Up to 200 rounds of advancing the main looper's clock by 20 ms and sleeping 20 ms. The
        // assertion after the loop prints every text found if a pass title is missing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (texts(activity).containsAll(passes)) return@repeat
            Thread.sleep(20)
        }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(passes))
    }

    /**
     * Depth-first search for Compose roots in the view tree; once a view is a root, its children
     * are not searched further.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose screen's texts, measured and laid out as a drawn frame would (Robolectric draws none). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(activity: FragmentActivity): List<String> {
        // The node followed by all its descendants, parent before children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Each root is measured and laid out before its semantics tree is read. The unmerged tree
        // keeps every Text node separate, and a node without Text adds nothing.
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun aCancelledSubscriptionRunsToTheEndOfItsPeriod() {
        // Before anything is subscribed on the server, the plan is `NoSubscription`;
        // `server.subscribe` then creates one and returns its id.
        assertEquals(SubscriptionState.NoSubscription, subscriptions.getPlan().blockingGet())
        val id = server.subscribe("monthly-pass")
        // The cast fails unless the plan is now active.
        val active = (subscriptions.getPlan().blockingGet() as SubscriptionState.ActiveSubscription)
        assertEquals(id, active.subscription.id)
        assertNotNull(active.subscription.nextRenewal)

        // `blockingAwait` rethrows the error if the cancel fails.
        subscriptions.cancelPlan(id).blockingAwait()

        val cancelled = subscriptions.getSubscription(id).blockingGet()
        assertNull(cancelled.nextRenewal)
        // Cancelling clears the next renewal and sets the end date to the old renewal date, so the
        // pass runs to the end of its paid period.
        assertEquals(active.subscription.nextRenewal, cancelled.endDate)
        // For an RxJava 2 Completable, `blockingGet` returns the error or null. Not-null therefore
        // means that cancelling the same subscription a second time ends in an error.
        assertNotNull(subscriptions.cancelPlan(id).blockingGet())
    }

    /**
     * Up to 100 rounds: run the main looper, take the stream's first state, and return it once it
     * is not loading; otherwise sleep 50 ms, then fail with "the shop did not load".
     */
    private fun awaitLoaded(viewModel: ShopViewModel): shop.ShopHomeScreenState {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.stateStream.blockingFirst()
            if (!state.isLoading) return state
            Thread.sleep(50)
        }
        error("the shop did not load")
    }

    /**
     * A selected zone whose id is the parent plus "-centre", e.g. "berlin" gives "berlin-centre";
     * `observeZones` never emits.
     */
    private fun zoneOf(parentId: String) = object : ZoneDataSource {
        override fun observeZoneSelection(): Single<ZoneSelection.ZoneSelected> =
            Single.just(ZoneSelection.ZoneSelected.ZoneSelectedSecondary(object : Zone {
                override val id = "$parentId-centre"
                override val parentId = parentId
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

    /**
     * A checkout source whose flow nothing emits to, so no purchase result ever arrives.
     */
    private object NoCheckout : ValmeTroResultSource {
        override val eventFlow = MutableSharedFlow<PurchaseCheckoutResult>()
    }

    /**
     * Navigation that ignores every call.
     */
    private object Navigation : NavigationController {
        override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) = Unit
        override fun restoreState() = Unit
        override fun addOnDestinationChangedListener(lambda: IntentRoute) = Unit
        override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) = Unit
        override fun navigateToAll(vararg destinations: RouteTag) = Unit
        override fun navigateUp() = Unit
        override fun popBackStack() = Unit
        override fun saveState() = Unit
    }
}
