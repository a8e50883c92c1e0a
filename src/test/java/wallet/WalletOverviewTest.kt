package wallet

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import analytics4.Logger
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import com.aldenor.app.MapFlowGraphDirections
import com.aldenor.app.R
import app.article.SubscriptionState
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.flags.flagModule
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.payment.analytics2.PaymentAnalytics
import app.payment.analytics2.WalletRepository
import app.payment.analytics2.WalletState
import app.payment.analytics2.WalletTextMapper
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.walletbalance.WalletBalanceFeature
import app.zone.ZoneRepositoryImpl
import com.aldenor.shell.model.UserLocation
import com.aldenor.zone.data.datasource.GeoZoneApiDataSource
import com.aldenor.zone.data.datasource.NearestCityStore
import com.aldenor.zone.data.datasource.SpRootZoneStorage
import usage3.UsageTracker
import app.rentalstatus.RentalStatusSource
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.wallet3.CaltaNixViewModel
import app.wallet3.WalletCardMapper
import com.aldenor.shell.model.Zone
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import com.aldenor.wallet.data.PaymentFailedBannerStoreImpl
import com.aldenor.wallet.data.WalletsApiDataSourceImpl
import com.aldenor.wallet.data.WalletsHolder
import com.aldenor.wallet.data.WinterPausePopupStoreImpl
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import standin.platform.PlatformServer
import time.TimeDataSource
import org.joda.time.DateTime
import wallet.CaltaNixState
import wallet.ContingentViewState
import wallet.WalletSection
import zone.ZoneDataSource
import zone.ZoneRepository
import zone.ZoneSelection

/** The wallet overview against the platform stand-in: a rider with no passes and a balance; only free minutes; free minutes soon to expire. */
@RunWith(RobolectricTestRunner::class)
class WalletOverviewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    /**
     * Wraps an interface in a JDK dynamic proxy whose every call is answered by answer(methodName,
     * args); T must be an interface. A null answer to a method with a primitive return type throws
     * when the value is unboxed, so answer only with values the called methods can take.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** The overview's state once loaded, the view model built as the wallet module builds it. */
    private fun overview(): CaltaNixState {
        // Kotlin properties are reached through getters, so the zone's id and parentId are
        // answered by name and every other member gets null; "city" matches the top up the tests
        // credit.
        val zone = proxy<Zone> { name, _ -> when (name) { "getId" -> "MITTE"; "getParentId" -> "city"; else -> null } }
        val retrofit = PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("rider-1")
            })).createRetrofit()
        // This single UStore is bound as SharedPreferencesManager and also handed to the stores
        // below, so the flag written next is seen by the flag module.
        val prefs = UStore(app.getSharedPreferences("wallet", Context.MODE_PRIVATE), moshi)
        // The balance's rollout flag is on in the stored flag configuration.
        prefs.putBoolean(FeatureFlagRepository.PREFIX + WalletBalanceFeature.ROLLOUT_FLAG.key, true)
        startKoin {
            androidContext(app)
            // The balance as walletModule binds it, the router's and the flags' modules, and what other parts bind.
            modules(di.modules.WalletDiModule.module, navigationModule, flagModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) { retrofit }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { PriceFormatter(androidContext(), Locale.US) }
                single { ResourceProvider(androidContext()) }
                single<SharedPreferencesManager> { prefs }
                // Every call on this data source answers the primary selection of the fixed zone.
                single<ZoneDataSource> { proxy { _, _ -> Single.just(ZoneSelection.ZoneSelected.ZoneSelectedPrimary(zone)) } }
                // The rider's root zone's config names its currency, which an empty balance is shown in.
                single<ZoneRepository> {
                    // The location argument is a proxy that answers every call with one fixed
                    // point; get() resolves the preferences manager, the repository's other
                    // dependency, from this Koin graph.
                    ZoneRepositoryImpl(GeoZoneApiDataSource(retrofit, moshi, get()), proxy { _, _ -> Single.just(UserLocation(52.52, 13.40)) },
                        SpRootZoneStorage(prefs), UsageTracker(), get(), NearestCityStore())
                }
                // Tracking and logging calls are swallowed: every method answers Unit.
                single<Tracker> { proxy { _, _ -> Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
        // Fresh instances for the hand-built use case and view model, separate from the ones Koin
        // binds.
        val resources = ResourceProvider(app)
        val dispatchers = DefaultCoroutineDispatchers()
        val texts = WalletTextMapper(resources, TimeDataSource())
        // The wallet as the wallet module builds it; no subscription and no top ups on sale (the shop's part).
        val walletUseCase = WalletState(
            WalletRepository(WalletsApiDataSourceImpl(retrofit, moshi), WalletsHolder()), TimeDataSource(),
            PaymentFailedBannerStoreImpl(prefs),
            proxy { _, _ -> Single.just(SubscriptionState.NoSubscription) }, texts,
            proxy { _, _ -> Single.just(false) }, dispatchers, proxy { _, _ -> Single.just("") },
            get(RentalStatusSource::class.java),
        )
        // The view model needs Koin started, since three of its arguments come from the global
        // context through KoinJavaComponent.get.
        val viewModel = CaltaNixViewModel(
            walletUseCase, resources, PaymentAnalytics(), proxy { _, _ -> Unit }, WinterPausePopupStoreImpl(prefs),
            get(FeatureFlagUseCase::class.java), IdlingResourceManager(),
            get(NavigationController::class.java), WalletCardMapper(resources, texts),
            proxy { _, _ -> Single.just(false) }, get(RentalStatusSource::class.java),
        )
        var state = CaltaNixState()
        // The stream is subscribed before release(), and each emission replaces state.
        viewModel.stateStream.subscribe { state = it }
        viewModel.release()
        val end = System.currentTimeMillis() + 10_000
        // Waits at most 10 s. On timeout the last state is returned as it is, and the test's cast
        // or assertions then fail.
        while (state.loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return state
    }

    @Test
    fun aRiderWithNoPassesSeesTheBalanceOfTheirZoneAndTheShop() {
        server.creditTopUp("city", "DE", "30.00", "EUR", "2024-06-30")
        // With a top up and no minutes, the state is the empty wallet carrying a balance; any
        // other uiState fails the cast.
        val shown = overview().uiState as wallet.WalletState.EmptyWalletWithBalance
        assertEquals(30.0, shown.walletBalanceState.amount, 0.0)
        assertEquals("EUR", shown.walletBalanceState.currency)
        // Only the digits are checked, so the test holds whatever symbol and separators the
        // formatter uses; the message shows the formatted text on failure.
        assertTrue(shown.walletBalanceState.formattedAmount, "30" in shown.walletBalanceState.formattedAmount)
        assertTrue(shown.walletBalanceState.isActive)
        // No free rides on offer: the shop and inviting friends.
        assertEquals(listOf(WalletSection.SHOP, WalletSection.INVITE_FRIEND), shown.emptyWalletItems.map { it.section })
    }

    @Test
    fun freeMinutesRunningOutWithinAWeekShowTheExpiringBanner() {
        server.creditTopUp("city", "DE", "30.00", "EUR", "2024-06-30")
        // Expiry three days ahead falls within the week the test's name gives, so the benefit must
        // carry an expiration banner.
        server.creditMinutes("voucher-1", "VOUCHER", 30, DateTime.now().plusDays(3).toString())

        val shown = overview().uiState as wallet.WalletState.WalletWithContent
        // single() requires exactly one content view, the credited minutes.
        val benefit = shown.views.single() as ContingentViewState.BenefitViewState
        assertEquals("30", benefit.card.minuteAmount)
        assertNotNull(benefit.expirationBannerState)
    }

    @Test
    fun aRiderWithOnlyFreeMinutesSeesThemBesideAnEmptyBalanceInTheZonesCurrency() {
        // No top up: the balance answer holds no balance and no total active fund.
        server.creditMinutes("voucher-1", "VOUCHER", 30, DateTime.now().plusDays(30).toString())

        // With minutes valid for 30 days and no top up, the wallet still has content, and its
        // balance is zero in the zone's currency.
        val shown = overview().uiState as wallet.WalletState.WalletWithContent
        assertEquals("30", (shown.views.single() as ContingentViewState.BenefitViewState).card.minuteAmount)
        assertEquals("EUR", shown.walletBalanceState!!.currency)
        assertEquals(0.0, shown.walletBalanceState!!.amount, 0.0)
    }

    @Test
    fun theMapsWalletActionOpensTheWalletHostTheAppRegisters() {
        // The inflater needs a navigator for each destination type in the graph; the fragment
        // navigator here only creates destinations and is never navigated with.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(app))
            addNavigator("fragment", object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination("fragment")
            })
        }
        val graph = NavInflater(app, provider).inflate(R.xml.map_flow_graph)
        // The action's id leads to its destination id, and findNode turns that into the node the
        // inflater built.
        val wallet = graph.findNode(graph.getAction(MapFlowGraphDirections.actionToWalletActivity().actionId)!!.destinationId)
        val component: ComponentName = (wallet as ActivityNavigator.Destination).component!!
        assertEquals(com.aldenor.wallet.WalletActivity::class.java.name, component.className)
        // In the manifest: starting it finds the activity.
        assertEquals(component.className, app.packageManager.getActivityInfo(component, 0).name)
    }
}
