package p11

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config3.RetrofitConfig
import app.di4.unpaidInvoiceModule
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.payment.PaymentMethodUseCase
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import billing.invoice.RouteResolverHolder
import com.aldenor.app.R
import com.aldenor.app.ui.unpaidinvoice.UnpaidInvoiceActivity
import com.aldenor.app.ui.unpaidinvoice.checkout.UnpaidInvoiceCheckoutFragment
import com.aldenor.app.ui.unpaidinvoice.result.UnpaidInvoiceResultFragment
import com.aldenor.app.ui.unpaidinvoice.support.UnpaidInvoiceSupportFragment
import deeplink.DeepLinkRepository
import customersuccess.CustomerSuccessSource
import intercom.IntercomHelper
import intercom.IntercomTrackerContract
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment3.PaymentDetail
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** Paying an unpaid invoice: the overview's pay button opens the checkout; a taken retry shows the result, refused ones lead to support. */
@RunWith(RobolectricTestRunner::class)
class UnpaidInvoiceCheckoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val card = PaymentDetail("card-1", "Visa 4242", PaymentDetail.Brand.values().first(), true)

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun UnpaidInvoiceActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun UnpaidInvoiceActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun openCheckout(): UnpaidInvoiceActivity {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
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
                single<PaymentMethodUseCase> { proxy { if (it == "findFirstAvailablePaymentMethod") Maybe.just(card) else null } }
                single<IntercomHelper> { proxy { if (it == "hasUnreadMessages") false else Unit } }
                single<IntercomTrackerContract> { proxy { Unit } }
                single<CustomerSuccessSource> { proxy { Single.never<Any>() } }
                single<analytics4.Logger> { proxy { Unit } }
                single<app.logging2.Logger> { proxy { Unit } }
                single<ok.Tracker> { proxy { Unit } }
            })
        }
        val activity = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java).setup().get()
        idleUntil { (activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).adapter?.count ?: 0) == 1 }

        // The pay button is drawn by Compose: its click is the widget's callOnClick.
        assertTrue(activity.findViewById<View>(R.id.actionButton).callOnClick())
        idleUntil { activity.current() is UnpaidInvoiceCheckoutFragment && activity.text(R.id.amountText).isNotEmpty() }
        assertTrue(activity.current() is UnpaidInvoiceCheckoutFragment)
        return activity
    }

    @Test
    fun payOpensTheCheckoutAndATakenRetryShowsTheResult() {
        server.invoices.acceptsRetries = true
        val activity = openCheckout()
        assertEquals(app.getString(R.string.paymentDetailFormat, "Visa 4242"), activity.text(R.id.PAYMENT_TITLE_VIEW))
        val cost = activity.text(R.id.amountText)

        assertTrue(activity.findViewById<View>(R.id.submitButton).callOnClick())
        idleUntil { activity.current() is UnpaidInvoiceResultFragment && activity.text(R.id.discountText).isNotEmpty() }

        assertTrue(activity.current() is UnpaidInvoiceResultFragment)
        assertEquals(cost, activity.text(R.id.discountText))
    }

    @Test
    fun afterThreeRefusedRetriesPayingOpensTheSupport() {
        val activity = openCheckout()
        repeat(4) {
            assertTrue(activity.findViewById<View>(R.id.submitButton).callOnClick())
            idleUntil { activity.current() is UnpaidInvoiceSupportFragment || ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog()?.dismiss()
        }
        assertTrue(activity.current() is UnpaidInvoiceSupportFragment)
        assertTrue(activity.findViewById<View>(R.id.unpaidInvoiceSupportContact).isShown)
    }
}
