/*
 * Tests PaymentAuthViewModel and PaymentAuthFragment against a local PlatformServer over HTTP.
 * Koin is wired with a Retrofit built by PlatformServiceApiClient on the server's base URL, a few
 * payment state objects, and mapScopeModule. The server and Koin start when JUnit builds each test
 * instance, and tearDown stops both. The first two tests drive the view model directly: authorize,
 * wait for the invoice's secret on authUrls, then feed a provider result into stripeResult. The
 * third shows the fragment in pre-authorisation mode and checks the error dialog.
 */
package mapscreens

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.config3.RetrofitConfig
import app.di11.mapScopeModule
import app.moshi.MoshiFactory
import com.aldenor.app.R
import com.aldenor.app.ui.map.paymentauth.PaymentAuthFragment
import com.aldenor.app.ui.map.paymentauth.PaymentAuthState
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.StripeResult
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import network.DeviceIdentity
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import payment.session.PaymentKeysState
import payment2.AdyenPaymentMapper
import payment2.AdyenPaymentState
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The map's payment authorisation: the invoice the platform holds for authentication, and a pre-authorisation it cannot do. */
@RunWith(RobolectricTestRunner::class)
class PaymentAuthSheetTest {
    /**
     * Started as a field, so each test instance gets its own server; tearDown stops it.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Every method of the proxy returns null.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * Starts at construction, after server and moshi, which the definitions below refer to; tests
     * resolve from this instance.
     */
    private val koin = startKoin {
        modules(module {
            single { moshi }
            // Registered under the "platform.api.retrofit" qualifier, so only lookups that ask for
            // that name get this instance.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        // Every request gets the same fixed token.
                        override fun getToken(): Maybe<String> = Maybe.just("uid-pay")
                    })).createRetrofit()
            }
            single { AdyenPaymentState(fake<AdyenPaymentMapper>(), fake<DeviceIdentity>()) }
            single { PaymentKeysState() }
            single { fake<app.rental.VehicleRepository>() }
        }, mapScopeModule)
    }.koin

    /**
     * Runs after the field initialisers; main thread work is made synchronous, while IO work still
     * runs on real background threads.
     */
    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Koin is stopped before the plugins reset and the server stops, so the next instance can
        // start its own container.
        stopKoin()
        RxAndroidPlugins.reset()
        server.stop()
    }

    @Test
    fun anInvoiceNotAuthenticatedIsOfferedAgain() {
        // The server now holds invoice inv-1 as needing authentication.
        server.invoices.requireAuthentication("inv-1", "R-2026-1")
        val viewModel = koin.get<PaymentAuthViewModel>().apply { onViewCreated() }
        val secrets = viewModel.output.authUrls.test()

        viewModel.authorize()
        // The HTTP call runs off the test thread, so awaitCount spins with an empty wait strategy
        // for up to 5000 ms until one secret arrives.
        secrets.awaitCount(1, {}, 5000).assertValue("inv-1_secret_standin")
        // Cancelling authentication leaves the view model in AuthorizeInvoiceFailed.
        viewModel.input.stripeResult.accept(StripeResult.Cancelled)
        assertEquals(PaymentAuthState.AuthorizeInvoiceFailed, viewModel.authState)

        viewModel.authorize()
        // After the failure, authorize again emits the same invoice secret, and the observer keeps
        // both values in order, so the invoice can be tried again.
        secrets.assertValues("inv-1_secret_standin", "inv-1_secret_standin")
    }

    @Test
    fun anAuthenticatedInvoiceTheProviderRefusesReportsAPaymentError() {
        server.invoices.requireAuthentication("inv-1", "R-2026-1")
        val viewModel = koin.get<PaymentAuthViewModel>().apply { onViewCreated() }
        val secrets = viewModel.output.authUrls.test()
        val errors = viewModel.output.paymentErrors.test()

        viewModel.authorize()
        secrets.awaitCount(1, {}, 5000).assertValue("inv-1_secret_standin")
        // Unlike the cancel case, an authenticated result is followed by exactly one payment
        // error, and the state still ends as AuthorizeInvoiceFailed.
        viewModel.input.stripeResult.accept(StripeResult.Authenticated("pm-secret"))
        errors.awaitCount(1, {}, 5000).assertValueCount(1)
        assertEquals(PaymentAuthState.AuthorizeInvoiceFailed, viewModel.authState)
    }

    @Test
    fun aPreAuthorisationWithoutTheProvidersSecretReportsAPaymentError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The Material Components theme is looked up by name and set before setup(), so it
            // applies before the activity is created.
            it.get().setTheme(it.get().resources.getIdentifier("Theme.MaterialComponents.Light", "style", it.get().packageName))
        }.setup().get()
        val sheet = PaymentAuthFragment().apply {
            arguments = Bundle().apply {
                // The sheet reads its mode and rental type from these argument keys;
                // PreAuthorization is passed by its enum name.
                putString("ExtraPaymentAuthType", PaymentAuthState.PreAuthorization.name)
                putString("EXTRA_RENTAL_TYPE", "Standard")
            }
        }
        sheet.show(activity.supportFragmentManager, "PaymentAuthFragmentTag")
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<Button>(R.id.paymentAuthButton).performClick()
        // Advances the main looper clock by one second, so delayed main-thread tasks posted within
        // that time run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.payment_auth_payment_error), shadowOf(dialog).message.toString())
    }
}
