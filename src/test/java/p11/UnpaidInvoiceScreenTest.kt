package p11

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config3.RetrofitConfig
import app.di4.unpaidInvoiceModule
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import billing.invoice.RouteResolverHolder
import com.aldenor.app.R
import com.aldenor.app.ui.unpaidinvoice.UnpaidInvoiceActivity
import deeplink.DeepLinkRepository
import io.reactivex.Maybe
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The unpaid invoice screen: UnpaidInvoiceActivity's overview, on the module KoinStarter loads, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnpaidInvoiceScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theOverviewPagesTheInvoicesExplainsTheFailureAndCloses() {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
        server.addUnpaidInvoice("inv-2", "2026-11-20T18:30:00.000Z", "12.00", "EUR")
        startKoin {
            androidContext(app)
            modules(RouteResolverHolder().unpaidInvoiceModule(), navigationModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { PriceFormatter(androidContext(), Locale.US) }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("invoices", Context.MODE_PRIVATE), moshi) }
                single { DeepLinkRepository(get()) }
                single<analytics4.Logger> { proxy { Unit } }
                single<app.logging2.Logger> { proxy { Unit } }
                single<ok.Tracker> { proxy { Unit } }
            })
        }
        val controller = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val end = System.currentTimeMillis() + 10_000
        while ((pager.adapter?.count ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Two invoices: one page each, under the plural title.
        assertEquals(2, pager.adapter!!.count)
        val views = mutableListOf<View>()
        fun walk(v: View) { views += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(pager.rootView)
        assertTrue(views.any { it is TextView && it.text.toString() == "Unpaid invoices: 2" })

        // The explanation link opens the dialog; the close icon leaves the flow.
        views.first { it is TextView && it.text.toString() == activity.getString(R.string.unpaid_invoice_why_failed) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cancelButton).performClick()
        assertFalse(dialog.isShowing)

        views.first { it is ImageView && it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
