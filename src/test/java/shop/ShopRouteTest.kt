package shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.android.controller.ActivityController
import app.result.SharedPreferencesManager
import app.shop2.ShopFeatureFlags
import app.featureflags2.ViewIds
import app.navigation5.NavigationController
import app.pricing.api.IdleState
import com.aldenor.shop.presentation.micropasses.MicroPassesActivity
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import destinations.ShopRouter
import article.sheet.ArticleSheetFragment
import featureflags.FeatureFlagRepository
import shop.ShopHomeScreenFragment
import article.detail.state.BenefitsFragment
import app.resources.ResourceIds
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.shell.model.UserLocation
import com.aldenor.shop.ShopActivity
import com.aldenor.wallet.WalletActivity
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.await
import standin.platform.PlatformServer

/** The shop in the started app, from the wallet's shop entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ShopRouteTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    /**
     * Walks the view tree depth-first and collects every view that is a Compose test root. The
     * walk does not descend below a root.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of the activity's window and of the sheets shown over it. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        // Lists a node followed by all its descendants, depth-first.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // The activity's decor view plus the decor view of each DialogFragment's dialog. Dialog
        // fragments whose dialog or window is still null are skipped.
        val windows = listOf(activity.window.decorView) + activity.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        // Each root is measured and laid out first, so its semantics tree reflects the current
        // state. The unmerged tree keeps each text on the node that declares it.
        return windows.flatMap(::roots).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Returns every text on screen; a single node may carry several text entries.
     */
    private fun texts(activity: FragmentActivity) =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: FragmentActivity, text: String) {
        // Finds the first node whose text equals the given string exactly, throwing
        // NoSuchElementException when there is none.
        val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Walks up from that node, itself included, to the nearest node with an OnClick action and
        // invokes it, then runs the queued main-looper work.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rider at a location in the stand-in's city takes the wallet's shop entry: the shop's host it starts. */
    private fun openShopFromTheWallet(): ActivityController<ShopActivity> {
        // Kept in the wallet field so close() can tear the wallet down after the shop.
        wallet = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val wallet = wallet!!
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val shop = wallet.get().getString(ResourceIds.wallet_empty_shop_title)
        // Waits until the wallet's shop entry text appears among the Compose texts.
        await { shop.takeIf { it in texts(wallet.get()) } }
        click(wallet.get(), shop)
        // Robolectric records the started activity rather than launching it, so the shop is built
        // from the recorded intent.
        val intent = shadowOf(wallet.get()).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ShopActivity::class.java, intent).setup()
    }

    /**
     * Set by openShopFromTheWallet and by the micro-pass test. close() dereferences it with !!, so
     * it must be set before close() is called.
     */
    private var wallet: ActivityController<WalletActivity>? = null

    /**
     * Destroys the given activity first, then the wallet, then runs what their teardown queued.
     */
    private fun close(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
        wallet!!.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theWalletsShopEntryOpensTheShopListWithTheZonesPasses() {
        val controller = openShopFromTheWallet()
        val list = controller.get().findViewById<RecyclerView>(R.id.itemList)
        val titles = await {
            // The list is measured and laid out by hand at 1080 x 20000 on every poll, so children
            // are bound whenever the data has arrived. Only children that contain R.id.card supply
            // a title.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.card)?.findViewById<TextView>(R.id.title)?.text?.toString() }
                .takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Day pass", "Week pass", "Monthly pass"), titles)
        close(controller)
    }

    @Test
    fun withTheNewDesignTheShopEntryOpensTheShopHomeWithATabAPass() {
        // ShopRouter is an object: it keeps the flags of the Koin that first asked it, most often an earlier test's
        // (that is why this test failed after others); the flag is set in the store that it reads.
        val flags = ShopRouter.featureFlags as FeatureFlagRepository
        // Reflection reads the repository's private "preferences" field, so the flag is written
        // into the very store ShopRouter's repository reads.
        val store = FeatureFlagRepository::class.java.getDeclaredField("preferences").apply { isAccessible = true }.get(flags)
        (store as SharedPreferencesManager).putBoolean(FeatureFlagRepository.PREFIX + ShopFeatureFlags.newDesignFlag.key, true)
        val controller = openShopFromTheWallet()
        // The flag goes back to false once the shop has been set up, so it does not stay on in the
        // store ShopRouter keeps.
        store.putBoolean(FeatureFlagRepository.PREFIX + ShopFeatureFlags.newDesignFlag.key, false)
        // In the new design, the pass names appear as Compose texts rather than in the
        // RecyclerView.
        await { texts(controller.get()).takeIf { it.containsAll(listOf("Day pass", "Week pass", "Monthly pass")) } }
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.shop_fragment_container) is ShopHomeScreenFragment)
        close(controller)
    }
    @Test
    fun theMonthlyPassesTenderBannerOpensTheArticleSheet() {
        val controller = openShopFromTheWallet()
        val list = controller.get().findViewById<RecyclerView>(R.id.itemList)
        await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            // Same hand layout as above, polling until the "Monthly pass" card is bound, which is
            // then clicked.
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.card) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == "Monthly pass" }
        }.performClick()
        // The benefits load the pass; its tender banner shows once they have.
        val banner = await { controller.get().findViewById<View>(R.id.actionBanner)?.takeIf { it.isShown } }
        // single() requires exactly one BenefitsFragment among the shop's fragments.
        val benefits = controller.get().supportFragmentManager.fragments.filterIsInstance<BenefitsFragment>().single().requireView()
        assertEquals("Monthly pass", await { benefits.findViewById<TextView>(R.id.title).text.toString().ifEmpty { null } })
        // The banner click opens the article sheet, whose title is awaited next.
        banner.performClick()
        val title = await {
            controller.get().supportFragmentManager.fragments.filterIsInstance<ArticleSheetFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(R.id.articleTitle)?.text?.toString()?.ifEmpty { null }
        }
        // The sheet's title names the amount, €24.99, and the benefit card.
        assertEquals("Pay €24.99 with your benefit card", title)
        close(controller)
    }

    @Test
    fun theMicroPassChosenInTheListOpensItsDetail() {
        wallet = Robolectric.buildActivity(WalletActivity::class.java).setup()
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        // No file sends the micro passes' route (README, shop): the test sends it on the router the wallet is bound to.
        GlobalContext.get().get<NavigationController>().navigateTo(IdleState)
        // The intent the wallet started for the micro passes is read from the wallet activity.
        val intent = shadowOf(wallet!!.get()).nextStartedActivity
        assertEquals(MicroPassesActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MicroPassesActivity::class.java, intent).setup()
        val activity = controller.get()
        // The micro-pass list and its titles are looked up through ViewIds.
        val list = activity.findViewById<RecyclerView>(ViewIds.pelsaLinList)
        val card = await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(ViewIds.pelsaLinTitle)?.text == "60 minutes" }
        }
        // Tapping the card and running the looper selects it, and the primary button then opens
        // its detail.
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<OctopusButtonPrimary>(ViewIds.primaryButton).callOnClick()

        // Waits until the detail title has text and checks that it names the chosen pass.
        assertEquals("60 minutes", await { activity.findViewById<TextView>(R.id.pelsaLinDetailTitle)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        close(controller)
    }

}
