/*
 * Exercises the card input fragment against a local PlatformServer, reached through a real
 * Retrofit client, and a Stripe instance whose payment controller is a reflective proxy. The open
 * helper starts Koin, builds the themed host activity and commits a NavHostFragment carrying the
 * source argument, so each test calls it once before touching the screen. Confirmations that
 * Stripe would run are captured in confirmed, and replies from the server are awaited by advancing
 * the looper. Teardown takes the activity down before it stops Koin and the server.
 */
package payment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthRepository
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.app.R
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.payment.cardinput.CardInputFragment
import com.aldenor.app.ui.payment.cardinput.CardInputFragmentArgs
import com.aldenor.payment.contract.model.PaymentUserSource
import com.stripe.android.PaymentController
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.view.CardInputWidget
import io.reactivex.Maybe
import kotlinx.coroutines.Dispatchers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Retrofit
import shared.SharedModule
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/**
 * The card input started as its graph's start destination: a typed card is handed to Stripe with the setup intent
 * the platform made; a setup Stripe confirmed is added as the rider's method, or refused.
 */
@RunWith(RobolectricTestRunner::class)
class CardInputTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /** What the card's confirmation hands Stripe (its network and 3-D Secure controller can't be had here). */
    private val confirmed = mutableListOf<ConfirmSetupIntentParams>()
    /**
     * Kept so teardown can walk the activity through pause, stop and destroy; it stays null if
     * open never ran.
     */
    private var screen: ActivityController<AppCompatActivity>? = null

    /**
     * Answers every call of interface T with the lambda, given the method name and arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun open(source: PaymentUserSource): CardInputFragment {
        startKoin {
            androidContext(app)
            modules(SharedModule.module, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single {
                    // Records the second argument of startConfirmAndAuth as the setup params and
                    // returns Unit for every call; an argument of another type there throws on the
                    // cast.
                    val controller = proxy<PaymentController> { name, args -> if (name == "startConfirmAndAuth") confirmed += args!![1] as ConfirmSetupIntentParams; Unit }
                    // Dispatchers.Unconfined starts Stripe's coroutines on the calling thread.
                    Stripe(StripeApiRepository(app, { "pk_test_standin" }), controller, "pk_test_standin", null, Dispatchers.Unconfined)
                }
                // factory gives a new PaymentTracker on each lookup.
                factory { PaymentTracker() }
                single<SignUpTracker> { proxy { _, _ -> Unit } }
                // Auth answers rider-1 only for getUserId, the same id the token source emits;
                // other methods get null.
                single<AuthRepository> { proxy { name, _ -> if (name == "getUserId") "rider-1" else null } }
                single<Tracker> { proxy { _, _ -> Unit } }
            })
        }
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // Set before setup so the activity is created with this theme.
            it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            it.setup()
        }
        // The args bundle goes to the graph's start destination, so the fragment receives the
        // source as CardInputFragmentArgs.
        val host = NavHostFragment.create(R.xml.payment_flow_graph, CardInputFragmentArgs(source).toBundle())
        // Making the host the primary navigation fragment and committing at once means that, after
        // the looper drains, the child manager's primary fragment is the started destination.
        screen!!.get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the graph's start destination is not the card input.
        return host.childFragmentManager.primaryNavigationFragment as CardInputFragment
    }

    @After
    fun stop() {
        // The activity is taken down and the looper drained first, so its teardown work runs while
        // the container and server still exist.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
    }

    /**
     * Each pass advances the looper clock by 16 ms, so delayed posts also run, and sleeps 20 ms;
     * after 10 seconds it fails with timed out.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun typedCardGoesToStripeWithThePlatformsSetupIntent() {
        val view = open(PaymentUserSource.DEFAULT).requireView()
        val widget = view.findViewById<CardInputWidget>(R.id.cardInputWidget)
        val submit = view.findViewById<Button>(R.id.ctaButton)
        // The submit button starts disabled and is enabled only once number, expiry and CVC are
        // entered.
        assertFalse(submit.isEnabled)
        widget.setCardNumber("4242424242424242")
        widget.setExpiryDate(12, 2034)
        widget.setCvcCode("123")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(submit.isEnabled)

        // The test waits until the proxy has captured the confirmation params.
        submit.performClick()
        idleUntil { confirmed.isNotEmpty() }
        // Only the secret's form is checked, with any word characters between the two fixed parts;
        // after submitting, the button is disabled again.
        assertTrue(confirmed.single().clientSecret.matches(Regex("seti_\\w+_secret_standin")))
        assertFalse(submit.isEnabled)
    }

    @Test
    fun cancelledCardScanShowsNoError() {
        val fragment = open(PaymentUserSource.DEFAULT)
        // The rider leaves the card scanner (request 11) without scanning: no data comes back.
        fragment.onActivityResult(11, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A null result with RESULT_CANCELED leaves no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun confirmedCardOfARiderSigningUpOpensTheMapOrIsRefused() {
        val fragment = open(PaymentUserSource.SIGNUP)
        // As the screen hands on a setup Stripe confirmed: the provider refuses the method.
        fragment.viewModel.cardActions.confirmSetup("seti_1", "pm_1")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.payment_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // Once the server accepts methods, the setup for a rider signing up brings up the deposit
        // dialog.
        server.paymentMethods.acceptsNewMethods = true
        fragment.viewModel.cardActions.confirmSetup("seti_2", "pm_2")
        idleUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title == app.getString(R.string.deposit_dialog_title) }
        // Its positive button starts the map activity and finishes the host, which the next two
        // asserts check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapActivity::class.java.name, shadowOf(screen!!.get()).nextStartedActivity.component?.className)
        assertTrue(screen!!.get().isFinishing)
    }
}
