/*
 * Runs RedeemCodeActivity against a PlatformServer started per test, with Koin holding the redeem
 * code module, the navigation module and test bindings that point its Retrofit at that server and
 * answer the rest with reflective proxies. Both tracker proxies write into one events list, which
 * the tests check for analytics. The first test types a code, waits for the success fragment, then
 * returns to the form and redeems the same code again to reach the invalid voucher error; the
 * second checks that typed input and the enabled submit button survive a pause and resume.
 */
package wallet

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.config3.RetrofitConfig
import app.customer.CustomerUseCase
import app.di4.getRedeemCodeModule
import app.idling.IdlingResourceManager
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.redeem.RedeemCodeSuccessFragment
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.routing.DestinationResolver
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.ui4.FormBindingBase
import app.ui4.PanelBindingBase
import com.aldenor.redeemcode.presentation.RedeemCodeActivity
import com.aldenor.shell.model.UserLocation
import deeplink.DeepLinkRepository
import io.reactivex.Maybe
import io.reactivex.Single
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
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
import redeem.view.RedeemCodeFragment
import retrofit2.Retrofit
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/** Redeeming a voucher code: the code form, the platform stand-in's redemption, the success screen. */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Per test instance, so each test gets its own server; stop() shuts it down.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val events = mutableListOf<String>()

    /**
     * Implements T by routing every method's name and arguments to answer and returning its
     * result.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun startContainer() {
        startKoin {
            androidContext(app)
            // The redeem code module as KoinStarter loads it, the router's module, and what the
            // other parts bind.
            modules(DestinationResolver().getRedeemCodeModule(), navigationModule, module {
                single { moshi }
                // Bound under the platform.api.retrofit qualifier and, as a Koin single, built on
                // first lookup, against this test's server with the token rider-1.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("redeem", Context.MODE_PRIVATE), moshi) }
                single { DeepLinkRepository(get()) }
                // Answers true for isAuthenticated and null for every other method.
                single<CustomerUseCase> { proxy { name, _ -> if (name == "isAuthenticated") true else null } }
                single<UserLocationRepository> {
                    val here = UserLocation(52.52, 13.40)
                    // Every method answers a Single of the one fixed location.
                    proxy { _, _ -> Single.just(here) }
                }
                // Records the first argument of each track call, while the Tracker below records
                // the third, so events mixes both trackers' names.
                single<AnalyticsTracker> { proxy { name, args -> if (name == "track") events += args!![0] as String; Unit } }
                single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                // A second Logger type from another package, also silenced.
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Up to 10 s of idling and 20 ms sleeps until done holds, then one more idle so work posted by
     * the last step runs before the assertions; a timeout does not fail by itself.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anIssuedCodeIsRedeemedOnceAndItsRidesAreShown() {
        server.issueVoucher("RIDE10", minutes = 10, unlocks = 1)
        startContainer()
        val form = Robolectric.buildActivity(RedeemCodeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = form.supportFragmentManager.fragments.single() as RedeemCodeFragment
        val binding = DataBindingUtil.getBinding<FormBindingBase>(fragment.requireView())!!

        // With an empty field the submit button starts disabled.
        assertFalse(binding.submitButton.isEnabled)
        // Lower case input; the idle lets the button's enabled state update before it is checked.
        binding.inputField.setText("ride10")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.submitButton.isEnabled)
        binding.submitButton.callOnClick()

        idleUntil { form.supportFragmentManager.fragments.any { it is RedeemCodeSuccessFragment } }
        // Can come from either tracker, since both feed events.
        assertTrue("Free Rides Voucher Redeemed" in events)
        val success = form.supportFragmentManager.fragments.single { it is RedeemCodeSuccessFragment }
        val panel = DataBindingUtil.getBinding<PanelBindingBase>(success.requireView())!!
        assertEquals("1 unlock and 10 minutes", panel.titleText.text.toString())

        // The stand-in redeems a code once: back on the form, a second try shows the invalid voucher error.
        form.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up again from the fragment's current view, since the back stack pop may have
        // given it a new one.
        val again = DataBindingUtil.getBinding<FormBindingBase>(fragment.requireView())!!
        again.inputField.setText("RIDE10")
        shadowOf(Looper.getMainLooper()).idle()
        again.submitButton.callOnClick()
        // The second redemption ends once the error text becomes visible or the wait runs out.
        idleUntil { again.errorText.visibility == android.view.View.VISIBLE }
        assertEquals(app.getString(com.aldenor.app.R.string.error_voucher_invalid), (again.errorText as TextView).text.toString())
    }

    @Test
    fun aTypedCodeStaysWhenTheFormPausesAndResumes() {
        startContainer()
        val controller = Robolectric.buildActivity(RedeemCodeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.fragments.single() as RedeemCodeFragment
        val binding = DataBindingUtil.getBinding<FormBindingBase>(fragment.requireView())!!
        binding.inputField.setText("RIDE10")
        shadowOf(Looper.getMainLooper()).idle()

        // Pause and resume only, without recreating the activity, so the fields are read through
        // the same binding afterwards.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("RIDE10", binding.inputField.text.toString())
        // The submit button stays enabled along with the kept text.
        assertTrue(binding.submitButton.isEnabled)
    }
}
