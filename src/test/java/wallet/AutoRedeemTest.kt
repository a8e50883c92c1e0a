/*
 * Opens MapActivity with wallet links and follows the intents it starts, building each next
 * activity from the recorded intent through Screens. One PlatformServer serves the whole class and
 * its base URL is set as a system property first; the voucher test issues a voucher on it and
 * saves a rider location before the map opens. With a voucher the map starts MiveRelCodeActivity,
 * whose fragment redeems with no input and starts RedeemCodeActivity with the success panel;
 * without one it starts WalletActivity holding a CaltaNixFragment.
 */
package wallet

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.redeem.RedeemCodeSuccessFragment
import app.ui4.PanelBindingBase
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.redeemcode.presentation.RedeemCodeActivity
import com.aldenor.redeemcode.presentation.miverel.MiveRelCodeActivity
import com.aldenor.shell.model.UserLocation
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import caltanix.CaltaNixFragment
import com.aldenor.wallet.WalletActivity
import miverel.MiveRelCodeFragment
import miverel.MiveRelCodeViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import java.time.Duration
import testing.Screens

/** The map's wallet link: with a voucher it opens the auto redeem screen, which redeems the code on its own; without, the wallet overview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AutoRedeemTest {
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
    fun theWalletLinksVoucherIsRedeemedAndItsRidesShown() {
        // 10 minutes and 1 unlock come back as the success title "1 unlock and 10 minutes" checked
        // below.
        server.issueVoucher("RIDE10", minutes = 10, unlocks = 1)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40)) // the redemption sends the rider's location
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/wallet?voucher=RIDE10"))
        val map = screens.open(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records rather than launches the started activity, so its intent is read
        // here.
        val opened = shadowOf(map.get()).nextStartedActivity
        assertEquals(MiveRelCodeActivity::class.java.name, opened.component!!.className)

        // Built from the recorded intent, so the voucher from the link reaches the auto redeem
        // screen through that intent.
        val auto = screens.open(MiveRelCodeActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = auto.supportFragmentManager.fragments.single() as MiveRelCodeFragment
        // Waits up to 10 s for the screen to start an activity or leave the Idle state, whichever
        // comes first; each turn advances the looper clock 20 ms and sleeps 20 ms of real time so
        // background work can land.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(auto).peekNextStartedActivity() == null && screen.viewModel.state == MiveRelCodeViewModel.State.Idle && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val result = shadowOf(auto).nextStartedActivity
        // On failure the message shows the view model's state and failure description rather than
        // only a null.
        assertNotNull("${screen.viewModel.state} ${screen.viewModel.failureDescription}", result)
        assertEquals(RedeemCodeActivity::class.java.name, result.component!!.className)
        val success = screens.open(RedeemCodeActivity::class.java, result).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The predicate lets other fragments sit on the success screen without failing the lookup.
        val fragment = success.supportFragmentManager.fragments.single { it is RedeemCodeSuccessFragment }
        assertEquals("1 unlock and 10 minutes", DataBindingUtil.getBinding<PanelBindingBase>(fragment.requireView())!!.titleText.text.toString())
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }

    @Test
    fun theWalletLinkWithoutAVoucherOpensTheWalletOverview() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/wallet"))
        val map = screens.open(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(map.get())
        // generateSequence stops at the first null, so if no WalletActivity intent was started
        // first throws; intents before the match are consumed and skipped.
        val opened = generateSequence { shadow.nextStartedActivity }.first { it.component?.className == WalletActivity::class.java.name }
        val wallet = screens.open(WalletActivity::class.java, opened).setup()
        assertTrue(wallet.get().supportFragmentManager.fragments.single() is CaltaNixFragment)
        wallet.pause().stop().destroy()
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
