/*
 * Opens the map on the invite friends link, follows the intent it starts to FreeRidesActivity and
 * works that screen by hand. server and opened are inherited from StartedMapTest. The test issues
 * FREE5 and saves a rider location, redeems through the code field and waits for a dialog, then
 * checks the share intent's text against the referral code from the Koin container.
 */
package wallet

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.wallet.freeRides.FreeRidesActivity
import com.aldenor.shell.model.UserLocation
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import referral.ReferralUseCase
import testing.StartedMapTest

/** Free rides in the started app: the map's invite friends link opens it; a voucher is redeemed there and the referral code shared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class FreeRidesTest : StartedMapTest() {
    /**
     * Idles the main looper and sleeps 20 ms until done holds or 10 s pass; it does not fail on
     * timeout, the next assertion does.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theInviteFriendsLinkOpensFreeRidesWhereAVoucherIsRedeemedAndTheReferralCodeShared() {
        server.issueVoucher("FREE5", minutes = 5, unlocks = 1)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/invite-friends-share"))
        opened = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(opened!!.get())
        // Drains started intents until the FreeRidesActivity one; an exhausted sequence makes
        // first throw.
        val intent = generateSequence { shadow.nextStartedActivity }.first { it.component?.className == FreeRidesActivity::class.java.name }

        val controller = Robolectric.buildActivity(FreeRidesActivity::class.java, intent).setup()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Typed in lower case although the voucher was issued as FREE5.
        screen.findViewById<EditText>(R.id.voucherCodeInput).setText("free5")
        screen.findViewById<TextView>(R.id.redeemButton).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        screen.findViewById<TextView>(R.id.shareButton).performClick()
        // The started intent wraps the share intent under EXTRA_INTENT, the way a chooser intent
        // does.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val code = GlobalContext.get().get<ReferralUseCase>().getReferralCode()
        // The expected text is the referral_share_message resource formatted with the code
        // ReferralUseCase returns.
        assertEquals(screen.getString(R.string.referral_share_message, code), share.getStringExtra(Intent.EXTRA_TEXT))
        controller.pause().stop().destroy()
    }
}
