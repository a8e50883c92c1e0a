package wallet

import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import app.walletbalance.WalletBalanceFeature
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.wallet.freeRides.FreeRidesActivity
import com.aldenor.shell.model.UserLocation
import com.aldenor.wallet.WalletActivity
import fakelocationdata.FakeLocationDataSourceImpl
import featureflags.FeatureFlagRepository
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import testing.Screens
import testing.click
import testing.waitFor

/** The empty wallet with a balance, in the started app: its invite a friend card opens the free rides screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class, qualifiers = "w411dp-h914dp")
class WalletInviteCardTest {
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
        // Screens are destroyed before stopKoin, so their teardown still runs with the Koin graph
        // in place.
        screens.close()
        stopKoin()
    }

    @Test
    fun theInviteCardOpensFreeRides() {
        // A rider in the stand-in's city with no passes and a balance there, the balance rolled out.
        server.creditTopUp("city", "DE", "30.00", "EUR", "2024-06-30")
        val koin = GlobalContext.get()
        // Flag values are stored under FeatureFlagRepository.PREFIX plus the flag's key, so
        // writing true here switches the balance on before the wallet first reads it.
        koin.get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + WalletBalanceFeature.ROLLOUT_FLAG.key, true)
        FakeLocationDataSourceImpl(koin.get()).save(UserLocation(52.52, 13.40))

        val wallet = screens.open(WalletActivity::class.java).setup().get()
        val invite = wallet.getString(ResourceIds.wallet_invite_friend_title)
        waitFor(wallet, invite)
        click(wallet, invite)

        // nextStartedActivity takes the first intent recorded since the wallet opened; the
        // assertion fails with a null error if nothing was started.
        assertEquals(FreeRidesActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)
    }
}
