/*
 * Builds the personal-details view model from emailSignupModule, with the rest of its graph
 * written by hand. That graph has Retrofit aimed at a local PlatformServer, a reflective
 * CustomerUseCase that only answers fetchCustomer, no-op referral and snackbar, real dispatchers,
 * and a tracker that records event names. The test creates the customer through the server's
 * e-mail login and submits blank names to get the required-field error. It then fills both names,
 * submits again and waits on the main looper for completion. Finally it reads the customer back
 * from the server to confirm the names arrived.
 */
package onboarding

import android.os.Looper
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.customer.CustomerUseCase
import app.di4.emailSignupModule
import app.email.personaldetails.EmailPersonalDetailsScreenViewModelImpl
import app.email.personaldetails.EmailPersonalDetailsState
import app.moshi.MoshiFactory
import app.onboarding.usecase.SnackbarPresenter
import app.resources.ResourceIds
import emailsignup.EmailSignupConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import referral.ReferralUseCase
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The email sign-up's personal details step as emailSignupModule builds it, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailSignupModuleTest {
    /**
     * Started at construction; its baseUrl is passed straight into the Retrofit config below.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Names given to Tracker.track, in call order.
     */
    private val events = mutableListOf<String>()
    /**
     * Set by the CustomerUseCase proxy once the view model calls fetchCustomer.
     */
    private var customerFetched = false

    /**
     * JUnit 4 builds a new instance for each test, so Koin starts here per test and must be
     * stopped in tearDown before the next one.
     */
    private val koin = startKoin {
        modules(EmailSignupConfig().emailSignupModule(), module {
            single { moshi }
            // Each request carries the fixed token from this TokenSource, the same bearer value
            // the test sends by hand to the server.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("uid-email")
                    })).createRetrofit()
            }
            single<CustomerUseCase> {
                // The proxy implements the whole interface; any method other than fetchCustomer
                // fails check with its own name, so an unexpected call shows up in the failure.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerUseCase::class.java)) { _, method, _ ->
                    check(method.name == "fetchCustomer") { method.name }
                    customerFetched = true
                    // fetchCustomer answers with a single true.
                    Observable.just(true)
                } as CustomerUseCase
            }
            single<ReferralUseCase> {
                object : ReferralUseCase {
                    override fun getReferralCode() = ""
                    override fun submitReferralCode(referralCode: String) = Completable.complete()
                    /**
                     * Any call to getReferralAttribute throws.
                     */
                    override suspend fun getReferralAttribute() = throw UnsupportedOperationException()
                }
            }
            single<CoroutineDispatchers> {
                object : CoroutineDispatchers {
                    override fun ioDispatcher() = Dispatchers.IO
                    /**
                     * Robolectric backs the Android main dispatcher with its main looper, which is
                     * why awaitMain has to idle that looper.
                     */
                    override fun mainDispatcher() = Dispatchers.Main
                    override fun defaultDispatcher() = Dispatchers.Default
                    override fun mainImmediateDispatcher() = Dispatchers.Main.immediate
                }
            }
            single<SnackbarPresenter> { object : SnackbarPresenter { override fun showMessage(message: Int, activity: app.ui.BaseActivity) = Unit } }
            single<ok.Tracker> {
                object : ok.Tracker {
                    override fun track(block: (analytics2.AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        // Only the event name is kept; block, once and category are ignored.
                        events += name
                    }
                    override fun setSeason(season: String) = Unit
                }
            }
        })
    }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Returns the first state the stream emits to a new subscriber.
     */
    private fun state(viewModel: EmailPersonalDetailsScreenViewModelImpl): EmailPersonalDetailsState =
        viewModel.stateStream.blockingFirst()

    private fun awaitMain(done: () -> Boolean) {
        // Polls for at most 10 s, idling the main looper and sleeping 10 ms per round. On timeout
        // it returns silently, leaving the next assertion to fail.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun namesAreRequiredThenSentToThePlatformForTheSignedInCustomer() {
        // The email sign-in made the customer; the personal details step names it.
        (URL(server.baseUrl + "v1/registration/email/login").openConnection() as HttpURLConnection).run {
            // doOutput with the "{}" body makes this a POST with content; reading responseCode
            // sends the request, and the test requires 200.
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("X-Firebase-Auth", "Bearer uid-email")
            outputStream.use { it.write("{}".toByteArray()) }
            assertEquals(200, responseCode)
        }
        // Taken from Koin, so the view model gets the module's real wiring.
        val viewModel = koin.get<EmailPersonalDetailsScreenViewModelImpl>()
        var completed = false

        // First submit, with both names still blank; the wait ends once the first-name error is
        // set.
        viewModel.onSubmit { completed = true }
        awaitMain { state(viewModel).firstNameValidationErrorRes != null }
        assertEquals(ResourceIds.requiredFieldError, state(viewModel).firstNameValidationErrorRes)

        viewModel.onFirstNameChanged("Ada")
        viewModel.onLastNameChanged("Lovelace")
        viewModel.onSubmit { completed = true }
        // Waits until the callback has run and the state no longer shows loading.
        awaitMain { completed && !state(viewModel).loading }

        assertTrue(completed)
        assertTrue(customerFetched)
        // The list must be exactly this, so the blank submit tracked nothing.
        assertEquals(listOf("Email Personal Details Submitted"), events)
        // A GET with the same bearer token; the raw JSON body is searched for both names.
        val customer = (URL(server.baseUrl + "v1/registration/customer").openConnection() as HttpURLConnection).run {
            setRequestProperty("X-Firebase-Auth", "Bearer uid-email")
            inputStream.bufferedReader().readText()
        }
        // The body is the assertion message, so a failure prints what the server returned.
        assertTrue(customer, customer.contains("\"firstName\":\"Ada\"") && customer.contains("\"lastName\":\"Lovelace\""))
    }
}
