/*
 * Runs the purchase checkout sheet inside WalletBalanceActivity, in a hand-built Koin container
 * with the wallet, checkout, shared, navigation and flag modules. The payment data layer is real
 * and talks to PlatformServer, while other collaborators are proxies answering by method name.
 * linkedCards and preferred are fields the proxies read and write, so a test sets linkedCards
 * before the container starts and reads preferred afterwards. Each test adds methods through
 * submitNonce, opens the checkout, and drives the sheet and its selection dialog by fragment tag.
 * Every wait drives the main looper through idleUntil, including the Rx calls made with await.
 */
package payment

import analytics4.Logger
import androidx.lifecycle.SavedStateHandle
import app.article.format.ArticleDescriptions
import app.article.format.ArticleLabels
import app.model2.ArticleId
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
import com.aldenor.shop.data.api.ShopApiDataSourceImpl
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import com.aldenor.shop.domain.ShopRepository
import featureflags.FeatureFlagRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import purchases.PurchasedArticleStoreImpl
import results.CarrierLookupResult
import shop.HowToStep
import shop.ShopViewModel
import time.TimeDataSource
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PhoneNumberParser
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.flags.flagModule
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.analytics.PaymentAnalyticsContract
import app.payment.analytics.PaymentAnalyticsPresenter
import app.payment.contract.PaymentContract
import app.payment.model.PaymentMethodDataSource
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.tracking.DrateZoAnalyticsTracker
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import checkout.PurchaseCheckoutRequest
import com.aldenor.app.R
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import com.aldenor.shell.model.Zone
import com.aldenor.walletbalance.presentation.WalletBalanceActivity
import di.modules.WalletDiModule
import domain.PaymentProviderUseCase
import featureflags.FeatureFlagUseCase
import intercom.IntercomHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import linkedcards.LinkedCardsProvider
import network.DeviceIdentity
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import onboarding.OnboardingContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.PaymentMethodRepositoryImpl
import payment.PreferredOneOffPaymentMethodUseCase
import retrofit2.Retrofit
import shared.SharedModule
import standin.platform.PlatformServer
import valmetro.module as valmeTroModule
import zone.ZoneDataSource
import zone.ZoneRepository
import zone.ZoneSelection
import testing.Screens

/**
 * The purchase checkout sheet as the top up screen opens it (PurchaseCheckoutRequest): the rider's
 * active payment method, another chosen in the selection dialog, and paying, which the platform
 * stand-in's payment provider declines; and as the shop's pass page opens it for a ride package,
 * whose selection dialog offers the linked transit card.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCheckoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val events = mutableListOf<String>()
    /**
     * Read by the LinkedCardsProvider proxy on each call, so a value set before the checkout opens
     * is what the dialog offers.
     */
    private var linkedCards = emptyList<CarrierLookupResult>()
    /**
     * The first argument of each setPreferredMethod call, in call order.
     */
    private val preferred = mutableListOf<String>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun startContainer() {
        // A zone whose getId is MITTE and getParentId is BERLIN; any other method returns null.
        val zone = proxy<Zone> { name, _ -> when (name) { "getId" -> "MITTE"; "getParentId" -> "BERLIN"; else -> null } }
        startKoin {
            androidContext(app)
            // The wallet balance screen (which opens the checkout's scope), the checkout's module and
            // the payment data layer as PaymentMethodsScreenTest binds it.
            modules(WalletDiModule.module, valmeTroModule, SharedModule.module, navigationModule, flagModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<DeviceIdentity> { object : DeviceIdentity { override val ipAddress: String? = null; override val deviceId: String? = "device-1" } }
                factory { PaymentApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                single { PaymentProviderApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                factory { PaymentMethodDataSource(get(), get(), get()) }
                factory<PaymentMethodUseCase> { PaymentMethodRepositoryImpl(get(), get(), get()) }
                single { PaymentAnalyticsPresenter() } binds arrayOf(DrateZoAnalyticsTracker::class, PaymentAnalyticsContract::class)
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single { PhoneNumberParser(androidContext()) }
                // Prices are formatted for Locale.US whatever the device locale is.
                single { PriceFormatter(androidContext(), Locale.US) }
                // UStore over the private preferences file named checkout.
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("checkout", Context.MODE_PRIVATE), moshi) }
                // Any zone call answers that the zone built above is the primary selection.
                single<ZoneDataSource> { proxy { _, _ -> Single.just(ZoneSelection.ZoneSelected.ZoneSelectedPrimary(zone)) } }
                single<ZoneRepository> { proxy { _, _ -> null } }
                single<LocationTextSource> { proxy { _, _ -> Single.just("DE") } }
                single<FeatureFlagUseCase> { proxy { name, _ -> if (name == "isEnabled") false else null } }
                single<CustomerUseCase> { proxy { name, _ -> if (name == "isAuthenticated") true else null } }
                // The transit cards the test links; no one-off method is preferred at first.
                single<LinkedCardsProvider> { proxy { _, _ -> Single.just(linkedCards) } }
                single<PreferredOneOffPaymentMethodUseCase> {
                    proxy { name, args ->
                        if (name == "setPreferredMethod") preferred += args!![0] as String
                        // getPreferredMethodMaskedNumber answers an empty string, and every other
                        // method, setPreferredMethod included, completes at once.
                        if (name == "getPreferredMethodMaskedNumber") Single.just("") else Completable.complete()
                    }
                }
                // These four answer null to every call.
                single<PaymentProviderUseCase> { proxy { _, _ -> null } }
                single<PaymentContract> { proxy { _, _ -> null } }
                single<LinkedPhoneNumberSource> { proxy { _, _ -> null } }
                single<ZalvoNoRepository> { proxy { _, _ -> null } }
                single<OnboardingContract> { proxy { name, _ -> if (name == "getOnboardingVisible") Observable.just(false) else null } }
                single<RegistrationTracker> { proxy { _, _ -> Unit } }
                // hasUnreadMessages and isFeatureEnabled are false; every other method returns
                // Unit.
                single<IntercomHelper> { proxy { name, _ -> if (name == "hasUnreadMessages" || name == "isFeatureEnabled") false else Unit } }
                single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<analytics4.ErrorLogger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
    }

    private val screens = Screens()

    /**
     * Activities opened through screens are closed first, while the container they resolve from
     * still runs.
     */
    @After
    fun stop() {
        screens.close()
        stopKoin()
        server.stop()
    }

    /**
     * Advances the looper clock in 16 ms steps with 20 ms sleeps, for up to ten seconds. It drains
     * the looper once more before the final assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    /**
     * Subscribes a test observer and drives the looper until the Single terminates, so main thread
     * work it waits on can run. It then requires no error and exactly one value.
     */
    private fun <T> Single<T>.await(): T = test().also { o -> idleUntil { o.isTerminated } }.assertNoErrors().values().single()

    /**
     * The same for a Completable, which has no value to return.
     */
    private fun Completable.await() { test().also { o -> idleUntil { o.isTerminated } }.assertNoErrors() }

    @Test
    fun theCheckoutShowsTheActiveMethodAnotherIsChosenAndThePaymentIsDeclined() {
        // Accepting new methods lets both nonces become methods, so the dialog later lists two.
        server.paymentMethods.acceptsNewMethods = true
        startContainer()
        val methods = GlobalContext.get().get<PaymentMethodUseCase>()
        methods.submitNonce("first", "DE").await()
        methods.submitNonce("second", "DE").await()

        // The WalletBalanceActivity must be open before navigateTo, as the checkout sheet is added
        // to its fragment manager.
        val activity = screens.open(WalletBalanceActivity::class.java).setup().get()
        // As the top up screen opens it for the top up chosen (TopUpBalanceViewModel.navigateToCheckout).
        GlobalContext.get().get<NavigationController>().navigateTo(PurchaseCheckoutRequest("top-up-100", "Pay €9.99"))
        val fragments = activity.supportFragmentManager
        val sheet = { fragments.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
        // A visible checkout_content means the sheet has finished loading.
        idleUntil { sheet()?.findViewById<View>(R.id.checkout_content)?.visibility == View.VISIBLE }
        val title = { sheet()!!.findViewById<TextView>(R.id.payment_method_title).text.toString() }
        val active = title()
        assertTrue(active.isNotEmpty())
        // The button shows the label passed in the PurchaseCheckoutRequest.
        assertEquals("Pay €9.99", sheet()!!.findViewById<com.aldenor.octopus.widget.button.OctopusButtonPrimary>(R.id.checkout_button).text.toString())

        // The id of the method active on the server before the choice, compared after it.
        val before = methods.getPaymentDetails().await().single { it.active }.id
        // The payment method row opens the selection dialog, which lists both methods.
        sheet()!!.findViewById<View>(R.id.payment_method_container).performClick()
        val dialog = { fragments.findFragmentByTag("payment.selection.PaymentSelectDialog")?.view }
        idleUntil { dialog()?.findViewById<RecyclerView>(R.id.payment_methods_list)?.childCount == 2 }
        val rows = dialog()!!.findViewById<RecyclerView>(R.id.payment_methods_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        // The row whose check mark is GONE is the method not yet chosen; single() fails unless
        // exactly one row has it.
        val other = rows.single { it.findViewById<View>(R.id.payment_method_check).visibility == View.GONE }
        val otherTitle = other.findViewById<TextView>(R.id.payment_method_title).text.toString()
        other.findViewById<TextView>(R.id.payment_method_title).performClick()

        // The dialog closes and the checkout shows the method chosen, now the active one on the platform.
        idleUntil { dialog() == null && title() == otherTitle }
        // The active method on the server changed, not only the title on the sheet.
        assertTrue(methods.getPaymentDetails().await().single { it.active }.id != before)

        // Paying places the order; the stand-in's payment provider declines it: the error dialog shows.
        sheet()!!.findViewById<View>(R.id.checkout_button).callOnClick()
        // The latest dialog Robolectric recorded must be showing: the error dialog after the
        // declined payment.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.errorDialogTitle),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // The checkout sheet stays open after the error.
        assertTrue(sheet() != null)
    }

    @Test
    fun aShopPassIsCheckedOutWithTheLinkedTransitCardOnOffer() {
        server.paymentMethods.acceptsNewMethods = true
        // One linked transit card with its card number, phone number and country code, set before
        // startContainer so the provider returns it.
        linkedCards = listOf(CarrierLookupResult("784000011112222", "501234567", "971"))
        startContainer()
        // A single card method, so with the transit card the dialog lists two rows.
        GlobalContext.get().get<PaymentMethodUseCase>().submitNonce("first", "DE").await()
        val activity = screens.open(WalletBalanceActivity::class.java).setup().get()

        // The shop home's view model as ShopModule builds it; the pass page's action opens the checkout.
        val koin = GlobalContext.get()
        val schedulers = koin.get<SchedulerProvider>()
        val retrofit = koin.get<Retrofit>(named("platform.api.retrofit"))
        // A FeatureFlagRepository of its own, over the preferences file named flags.
        val flags = FeatureFlagRepository(UStore(app.getSharedPreferences("flags", Context.MODE_PRIVATE), moshi))
        val shopUseCase = ShopUseCase(
            ShopRepository(ShopApiDataSourceImpl(retrofit, moshi), ShopArticlesHolder(), koin.get(), ShopArticlesCache(), moshi, PurchasedArticleStoreImpl(app)),
            flags, SubscriptionUseCaseImpl(SubscriptionRepository(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore()), schedulers),
            schedulers, DefaultCoroutineDispatchers(),
        )
        val resources = koin.get<ResourceProvider>()
        val prices = koin.get<PriceFormatter>()
        val shop = ShopViewModel(
            SavedStateHandle(), koin.get(), shopUseCase, resources, ArticleListMapper(resources, ArticleLabels(resources, prices)),
            InAppShopTracker(), IdlingResourceManager(), ArticleDescriptions(resources, prices, TimeDataSource()),
            object : ValmeTroResultSource { override val eventFlow = MutableSharedFlow<PurchaseCheckoutResult>() },
        )
        // Load fetches the day-pass article; PassClick is sent only once loading has finished, and
        // it opens the checkout.
        shop.sendEvent(HowToStep.Load(ArticleId("day-pass")))
        idleUntil { !shop.stateStream.blockingFirst().isLoading }
        shop.sendEvent(HowToStep.PassClick(ArticleId("day-pass")))

        val fragments = activity.supportFragmentManager
        val sheet = { fragments.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
        idleUntil { sheet()?.findViewById<View>(R.id.checkout_content)?.visibility == View.VISIBLE }

        // A ride package: the selection dialog offers the linked transit card beside the card.
        sheet()!!.findViewById<View>(R.id.payment_method_container).performClick()
        val dialog = { fragments.findFragmentByTag("payment.selection.PaymentSelectDialog")?.view }
        idleUntil { dialog()?.findViewById<RecyclerView>(R.id.payment_methods_list)?.childCount == 2 }
        val list = dialog()!!.findViewById<RecyclerView>(R.id.payment_methods_list)
        // The second row is the transit card, after the card method.
        val transitCard = list.getChildAt(1).findViewById<TextView>(R.id.payment_method_title)
        // The row's label is the zalvoNoCardLabel format filled with the card number.
        assertEquals(app.getString(R.string.zalvoNoCardLabel, "784000011112222"), transitCard.text.toString())

        // Picking it makes it the preferred one-off method and closes the dialog.
        transitCard.performClick()
        idleUntil { dialog() == null }
        // Exactly one call recorded the transit card's number as the preferred one-off method.
        assertEquals(listOf("784000011112222"), preferred)
    }
}
