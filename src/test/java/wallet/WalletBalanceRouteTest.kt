/*
 * Follows the rider's path into the wallet balance in the started app. The wallet overview's
 * balance card starts WalletBalanceActivity, and its details lead through the top up button to the
 * amounts on sale. The class starts its PlatformServer once and relies on a Koin container already
 * running, never starting one itself. The screens are driven through the testing package's
 * waitFor, click, texts and nodes helpers. After each test the opened screens are closed and Koin
 * is stopped.
 */
package wallet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.balance.BalanceDetailsFragment
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import app.walletbalance.WalletBalanceFeature
import app.walletbalance.topup.TopUpBalanceFragment
import com.aldenor.app.TierApplication
import com.aldenor.shell.model.UserLocation
import com.aldenor.wallet.WalletActivity
import com.aldenor.walletbalance.presentation.WalletBalanceActivity
import fakelocationdata.FakeLocationDataSourceImpl
import featureflags.FeatureFlagRepository
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import java.time.Duration
import testing.click
import testing.nodes
import testing.roots
import testing.texts
import testing.waitFor
import testing.Screens

/** The wallet balance in the started app, opened as the rider does: the wallet overview's balance card, then its top up button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class, qualifiers = "w411dp-h914dp")
class WalletBalanceRouteTest {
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

    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        stopKoin()
    }

    @Test
    fun theOverviewsBalanceCardOpensTheBalanceWhoseTopUpButtonOpensTheTopUpsOnSale() {
        // A rider in the stand-in's city, with the balance rolled out, a top up held there and one on sale.
        server.creditTopUp("city", "DE", "30.00", "EUR", "2024-06-30")
        // Two amounts are offered, so the choose screen shows two radio buttons.
        server.offerTopUp("city", "top-up-20", "20.00", "EUR", "20.00", "5.00", true)
        server.offerTopUp("city", "top-up-25", "25.00", "EUR", "25.00", "5.00", false)
        val koin = GlobalContext.get()
        // The rollout flag is written under FeatureFlagRepository.PREFIX plus the flag's key
        // before the wallet opens, so it is already in the preferences when the screens are built.
        koin.get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + WalletBalanceFeature.ROLLOUT_FLAG.key, true)
        // The rider's location is saved before any screen opens.
        FakeLocationDataSourceImpl(koin.get()).save(UserLocation(52.52, 13.40))

        val wallet = screens.open(WalletActivity::class.java).setup()
        val title = wallet.get().getString(ResourceIds.walletBalanceTitle)
        waitFor(wallet.get(), title)
        click(wallet.get(), title)
        // The card's click is expected to start an activity. Its intent is read from the shadow,
        // checked for the class, and then used to build the balance screen with the same extras.
        val opened = shadowOf(wallet.get()).nextStartedActivity
        assertEquals(WalletBalanceActivity::class.java.name, opened.component!!.className)

        val balance = screens.open(WalletBalanceActivity::class.java, opened).setup()
        val activity = balance.get()
        // single() fails unless the details fragment is the screen's only fragment.
        assertTrue(activity.supportFragmentManager.fragments.single() is BalanceDetailsFragment)
        waitFor(activity, activity.getString(com.aldenor.app.R.string.wallet_balance_item_available))
        // The texts list is the failure message, so a failed check prints everything on screen.
        assertTrue(texts(activity).toString(), "€30" in texts(activity))

        click(activity, activity.getString(ResourceIds.top_up_button))
        waitFor(activity, activity.getString(resources.R.string.top_up_balance_choose_amount))
        // The top up screen stacks on the details, so it is the last fragment rather than the only
        // one.
        assertTrue(activity.supportFragmentManager.fragments.last() is TopUpBalanceFragment)

        // The first amount starts picked; picking the other moves the radio and counts the amount shown up to it.
        fun radios() = nodes(activity).filter { n ->
            n.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton && n.children.any { it.config.contains(SemanticsProperties.Text) }
        }
        // radios() keeps only radio nodes with a text child; config[Selected] throws if a node
        // lacks that property.
        assertEquals(listOf(true, false), radios().map { it.config[SemanticsProperties.Selected] })
        waitFor(activity, "20")
        // The second radio is clicked by invoking its OnClick action directly; the !! fails if the
        // action carries no lambda.
        radios()[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(activity, "25")
        assertEquals(listOf(false, true), radios().map { it.config[SemanticsProperties.Selected] })
        // The balance screen is torn down before the wallet that started it, and the looper is
        // idled so their teardown runs inside the test.
        balance.pause().stop().destroy()
        wallet.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
