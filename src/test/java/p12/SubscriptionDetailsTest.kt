package p12

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.pricing.api.SubscriptionRepository
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.shop.SubscriptionStore
import app.shop2.SubscriptionRepository as SubscriptionRepositoryImpl
import com.aldenor.app.R
import com.aldenor.app.ui.subscriptiondetails.SubscriptionDetailsActivity
import com.aldenor.shop.data.api.SubscriptionApiDataSource
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.platform.PlatformServer
import subscription.subscriptionModule

/** The subscription details screen: the rider's subscription, cancelled there, ends with its period. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsTest {
    private lateinit var server: PlatformServer

    @Before
    fun start() {
        server = PlatformServer.start()
        val app = RuntimeEnvironment.getApplication()
        val moshi = MoshiFactory.createMoshi()
        val schedulers = object : SchedulerProvider {
            override val ioScheduler = Schedulers.trampoline()
            override val mainThreadScheduler = Schedulers.trampoline()
            override val computationScheduler = Schedulers.trampoline()
        }
        val retrofit = PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("tok")
            }),
        ).createRetrofit()
        startKoin {
            modules(subscriptionModule, module {
                single<SubscriptionRepository> {
                    SubscriptionRepositoryImpl(SubscriptionApiDataSource(retrofit, moshi, schedulers), SubscriptionStore())
                }
                single { PriceFormatter(defaultLocale = Locale.GERMANY) }
                single { ResourceProvider(app) }
                single<SchedulerProvider> { schedulers }
            })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theRiderCancelsTheSubscriptionAndSeesWhenItEnds() {
        server.subscribe("monthly-pass")
        val activity = Robolectric.buildActivity(SubscriptionDetailsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Monthly pass", activity.findViewById<TextView>(R.id.subscriptionDetails).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.subscriptionRenewal).text.startsWith("Renews on"))

        activity.findViewById<View>(R.id.subscriptionCancelButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = activity.findViewById<TextView>(R.id.subscriptionCancelResultDescription).text.toString()
        assertTrue(result, result.startsWith("Your subscription stays active until"))
    }
}
