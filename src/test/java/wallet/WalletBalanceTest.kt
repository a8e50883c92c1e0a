/*
 * Runs WalletBalanceActivity on its own against a PlatformServer started for each test. Its Koin
 * container is built by the test from the wallet, navigation and flag modules plus local bindings.
 * Interfaces the wallet needs but the test does not exercise are answered by
 * java.lang.reflect.Proxy objects, and the Tracker and IntercomHelper proxies record calls in
 * events. Top ups are credited before startContainer, and the activity opens after it. The Compose
 * screens are read and clicked through their semantics trees, with idleUntil giving network
 * answers time to land.
 */
package wallet

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import analytics4.Logger
import app.balance.BalanceDetailsFragment
import app.walletbalance.topup.TopUpBalanceFragment
import app.resources.ResourceIds
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.flags.flagModule
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import checkoutresult.PurchaseCheckoutResult
import checkout.PurchaseCheckoutResultSource
import com.aldenor.shell.model.Zone
import com.aldenor.walletbalance.presentation.WalletBalanceActivity
import di.modules.WalletDiModule
import intercom.IntercomHelper
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import standin.platform.PlatformServer
import zone.ZoneDataSource
import zone.ZoneRepository
import zone.ZoneSelection
import testing.Screens

/** The wallet balance: its details (balance and top up history) and the top ups on sale, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the top up history's list lays out both of its items.
@Config(qualifiers = "w411dp-h914dp")
class WalletBalanceTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh server and event
     * list; stop() shuts the server down.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Filled by the Tracker and IntercomHelper proxies and read by the asserts.
     */
    private val events = mutableListOf<String>()

    /**
     * Builds an object implementing interface T that hands every call, including toString, equals
     * and hashCode, to answer with the method's name and arguments. answer's result is returned
     * from the call, so it must fit the method's return type or the call fails at run time.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun startContainer() {
        // The rider is in a zone of the Berlin business zone.
        val zone = proxy<Zone> { name, _ -> when (name) { "getId" -> "MITTE"; "getParentId" -> "BERLIN"; else -> null } }
        // Must run before screens.open, since the activity resolves its dependencies from this
        // container.
        startKoin {
            androidContext(app)
            // The wallet module as KoinStarter loads it, the router's and the flags' modules, and what the other parts bind.
            modules(WalletDiModule.module, navigationModule, flagModule, module {
                single { moshi }
                // The platform Retrofit points at this test's server, and every request gets the
                // token "rider-1" from the token source.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { PriceFormatter(androidContext(), Locale.US) }
                single { ResourceProvider(androidContext()) }
                // Preferences live in the test application's "wallet" SharedPreferences file, read
                // and written through UStore with the same Moshi.
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("wallet", Context.MODE_PRIVATE), moshi) }
                // Any call on the zone source gets the same Single of the primary selection of the
                // zone above.
                single<ZoneDataSource> { proxy { _, _ -> Single.just(ZoneSelection.ZoneSelected.ZoneSelectedPrimary(zone)) } }
                // Every ZoneRepository call returns null.
                single<ZoneRepository> { proxy { _, _ -> null } }
                // Every call is logged as "intercom <method>"; hasUnreadMessages and
                // isFeatureEnabled answer false, and every other method answers Unit.
                single<IntercomHelper> { proxy { name, _ -> events += "intercom $name"; if (name == "hasUnreadMessages" || name == "isFeatureEnabled") false else Unit } }
                // Only track is recorded, taking its third argument as the event name the first
                // test looks for; other Tracker calls are ignored.
                single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
                // The checkout result source is bound in the "purchase_checkout_module" scope and
                // emits nothing, so no purchase result ever reaches the screens.
                scope(named("purchase_checkout_module")) {
                    scoped<PurchaseCheckoutResultSource> {
                        object : PurchaseCheckoutResultSource {
                            override fun results(): Flow<PurchaseCheckoutResult> = emptyFlow()
                        }
                    }
                }
            })
        }
    }

    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        stopKoin()
        server.stop()
    }

    /**
     * Collects each ViewRootForTest under the view, depth first; Compose's root views implement
     * it, and a found root is not searched further.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose screens' nodes, measured and laid out as a drawn frame would (Robolectric draws none). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: WalletBalanceActivity): List<SemanticsNode> {
        // Lists each node before its children's subtrees, in order, so the result follows the
        // semantics tree top-down.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * One string per text entry of each node, in tree order, with duplicates kept. A node without
     * Text adds nothing, and one with two entries adds two.
     */
    private fun texts(activity: WalletBalanceActivity) =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: WalletBalanceActivity, text: String) {
        // first throws if no node's text equals the given one exactly.
        val node = nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Climbs from the text node through its parents to the first one with an OnClick action,
        // since the label may sit inside a clickable container. The walk ends at the root, and
        // first throws if nothing on the way is clickable.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Polls until done() holds or ten seconds pass, advancing main looper time 20 ms and sleeping
     * 20 ms of real time each round so network threads progress. A final idle runs what the last
     * answer posted. A timeout does not fail; the asserts afterwards do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBalanceOfTheRidersZoneIsShownWithEveryTopUpAndWhereTheOthersCanBeUsed() {
        // Both top ups are on the server before the container starts and the screen loads them.
        server.creditTopUp("BERLIN", "DE", "30.00", "EUR", "2024-06-30")
        server.creditTopUp("PARIS", "FR", "20.00", "EUR", "2024-06-29")
        startContainer()
        val activity = screens.open(WalletBalanceActivity::class.java).setup().get()
        // single() fails unless the details fragment is the only one.
        assertTrue(activity.supportFragmentManager.fragments.single() is BalanceDetailsFragment)

        // The wait ends on "France", the country the Paris top up's item names; every check below
        // reads the one snapshot taken next.
        idleUntil { "France" in texts(activity) }
        // Kept in tree order with duplicates. For example, filtered down to the two amounts it
        // must give "€30" twice and then "€20" once, so both the count and the order are checked.
        val shown = texts(activity)
        // The texts are the failure message, so a failing check prints the whole screen.
        assertTrue(shown.toString(), "€30" in shown)
        // The Berlin top up can be spent here; the Paris one only in France, which its item names.
        assertEquals(listOf("€30", "€30", "€20"), shown.filter { it == "€30" || it == "€20" })
        assertTrue(app.getString(com.aldenor.app.R.string.wallet_balance_item_available) in shown)
        assertTrue(app.getString(com.aldenor.app.R.string.wallet_balance_item_unavailable) in shown)
        assertTrue("France" in shown)
        assertTrue("30 Jun 2024" in shown)
        // Recorded by the Tracker proxy's track branch.
        assertTrue("Tier Balance intro viewed" in events)
    }

    @Test
    fun theTopUpButtonOpensTheTopUpsOnSaleInTheRidersZone() {
        server.creditTopUp("BERLIN", "DE", "30.00", "EUR", "2024-06-30")
        // Offered under BERLIN, the parent id the zone proxy reports, so the offer belongs to the
        // rider's zone.
        server.offerTopUp("BERLIN", "top-up-20", "20.00", "EUR", "20.00", "5.00", true)
        startContainer()
        val controller = screens.open(WalletBalanceActivity::class.java).setup()
        val activity = controller.get()
        val topUp = app.getString(ResourceIds.top_up_button)
        // Waits for the button's text first, since click throws while no node shows it.
        idleUntil { topUp in texts(activity) }

        click(activity, topUp)
        val choose = app.getString(resources.R.string.top_up_balance_choose_amount)
        idleUntil { choose in texts(activity) }
        // The top up screen stacks on the details, so it is the last fragment.
        assertTrue(activity.supportFragmentManager.fragments.last() is TopUpBalanceFragment)
        assertTrue(texts(activity).toString(), choose in texts(activity))
        // The activity is torn down and the looper idled inside the test, before @After closes the
        // screens and stops Koin and the server.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
