/*
 * Opens LoyaltyActivity directly on a Koin graph made of rewardsModule, a loyalty data source
 * pointed at a per-test PlatformServer, and a tracker that records event names. Schedulers.io() is
 * routed to trampoline before anything subscribes, so the program loads on the calling thread. One
 * main-looper idle after setup then settles the screen. @After stops the server and Koin, then
 * resets RxJavaPlugins.
 */
package shop

import analytics2.AnalyticsEvent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import com.aldenor.app.R
import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.ui.loyalty.LoyaltyActivity
import io.reactivex.Maybe
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rewards.rewardsModule
import standin.platform.LoyaltyStandIn.Checkpoint
import standin.platform.PlatformServer

/** The loyalty program: a rider with points goes straight to the first step not yet reached (a new rider's intro: LoyaltyRewardLinkTest). */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    private lateinit var server: PlatformServer
    /**
     * Holds each event name passed to the tracker, in call order.
     */
    private val tracked = mutableListOf<String>()

    @Before
    fun start() {
        // The handler must be in place before the activity subscribes. stop resets it, so other
        // tests get the normal io scheduler back.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = PlatformServer.start()
        val moshi = MoshiFactory.createMoshi()
        val retrofit = PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), moshi,
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("tok")
            }),
        ).createRetrofit()
        startKoin {
            modules(rewardsModule, module {
                // factory creates a new data source on each lookup, all sharing the same retrofit
                // and moshi.
                factory { LoyaltyProgramApiDataSource(retrofit, moshi) }
                factory { PaymentTracker() }
                single<Tracker> {
                    object : Tracker {
                        override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                            tracked += name
                        }
                        override fun setSeason(season: String) = Unit
                    }
                }
            })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
        RxJavaPlugins.reset()
    }

    private fun open(): LoyaltyActivity =
        Robolectric.buildActivity(LoyaltyActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aRiderWithPointsOpensOnTheFirstStepNotYetReached() {
        // This is the same program as in the reward link test, but this rider already has points.
        server.loyalty.setProgram(listOf(Checkpoint(2, 2, 10), Checkpoint(5, 1, 30)), "2027-01-31T00:00:00Z")
        val activity = open()

        // The pager opens on index 1, the second checkpoint, with no intro in between.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.loyaltyPager).currentItem)
    }
}
