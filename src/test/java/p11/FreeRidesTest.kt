package p11

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.config3.RetrofitConfig
import app.customer.CustomerUseCase
import app.di4.getRedeemCodeModule
import app.idling.IdlingResourceManager
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.routing.DestinationResolver
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.wallet.freeRides.FreeRidesActivity
import com.aldenor.shell.model.UserLocation
import deeplink.DeepLinkRepository
import io.reactivex.Maybe
import io.reactivex.Single
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import referral.ReferralUseCase
import retrofit2.Retrofit
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/** Free rides: the map's invite friends link opens it; a voucher is redeemed there and the referral code shared. */
@RunWith(RobolectricTestRunner::class)
class FreeRidesTest {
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

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun stop() = stopKoin()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    @Config(application = TierApplication::class)
    fun theInviteFriendsLinkOpensFreeRides() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/invite-friends-share"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(map.get())
        val started = generateSequence { shadow.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(FreeRidesActivity::class.java.name in started)
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle() // the drawer's Compose disposal, queued on the JVM-wide AndroidUiDispatcher.Main
    }

    @Test
    fun anIssuedVoucherIsRedeemedAndTheReferralCodeShared() {
        server.issueVoucher("FREE5", minutes = 5, unlocks = 1)
        val app = RuntimeEnvironment.getApplication()
        val moshi = MoshiFactory.createMoshi()
        startKoin {
            androidContext(app)
            modules(DestinationResolver().getRedeemCodeModule(), navigationModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("free-rides", Context.MODE_PRIVATE), moshi) }
                single { DeepLinkRepository(get()) }
                single<CustomerUseCase> { proxy { if (it == "isAuthenticated") true else null } }
                single<UserLocationRepository> { proxy { Single.just(UserLocation(52.52, 13.40)) } }
                single<ReferralUseCase> { proxy { if (it == "getReferralCode") "ANNA7" else null } }
                single<AnalyticsTracker> { proxy { Unit } }
                single<Tracker> { proxy { Unit } }
                single<Logger> { proxy { Unit } }
                single<app.logging2.Logger> { proxy { Unit } }
            })
        }
        val screen = Robolectric.buildActivity(FreeRidesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        screen.findViewById<EditText>(R.id.voucherCodeInput).setText("free5")
        screen.findViewById<TextView>(R.id.redeemButton).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        screen.findViewById<TextView>(R.id.shareButton).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(screen.getString(R.string.referral_share_message, "ANNA7"), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
