/*
 * Builds a separate Koin container from customerModule plus bindings for a local platform server,
 * trampoline schedulers, shared preferences, an in-memory auth repository and trackers that do
 * nothing, then resolves CustomerUseCase from it. The signedIn flag is the state these share: the
 * auth repository and the Retrofit token source both read it, and signOut clears it. Each test
 * drives the use case with blocking calls, which return in place because every scheduler runs on
 * the calling thread. After each test the container is closed, the server stopped and the Rx hooks
 * reset.
 */
package customer

import android.content.Context
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.analytics2.SessionTracker
import app.auth3.AuthRepository
import app.auth3.CurrentUser
import app.config3.RetrofitConfig
import app.customer.CustomerUseCase
import app.customer.CustomerUseCase.RegistrationStage
import app.di12.customerModule
import app.lifecycle.AppStartTracker
import app.contract.ScreenContract
import app.moshi.MoshiFactory
import app.payment.PaymentMethodUseCase
import app.permission.PermissionRepository
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import common.Labeled
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.onboarding.usecase.SnackbarPresenter
import app.pelrozo.RestoreAccount
import app.ui.BaseActivity
import restoreaccount.RestoreAccountViewModelImpl
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.payment.model.PaymentMethodDataSource
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import payment.PaymentMethodRepositoryImpl
import payment.session.PaymentDetailsStore
import retrofit2.Retrofit
import standin.platform.PlatformServer
import startup.UserIdListener
import time.TimeDataSource

/** The signed-in customer through customerModule's CustomerUseCase (CustomerService), against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {
    /**
     * Started when the instance is built and stopped in stop(); JUnit builds a new instance for
     * each test, so each test gets its own server.
     */
    private val server = PlatformServer.start()
    /**
     * Read by the auth repository and the token source on every call, so one signOut changes both
     * the reported user and whether requests carry a token.
     */
    private var signedIn = true
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The same store is bound as SharedPreferencesManager below, so the restore test can read back
     * what the use case removed.
     */
    private val preferences = UStore(app.getSharedPreferences("customer-service", Context.MODE_PRIVATE), moshi)

    /**
     * Only the signed-in state is answered; phone, SMS and credential sign-in throw, so none of
     * these tests goes through them.
     */
    private val auth = object : AuthRepository {
        override fun requestPhoneVerification(request: app.auth3.PhoneNumberVerificationRequest) = throw UnsupportedOperationException()
        override fun signInWithSmsCode(request: app.auth3.SmsCodeVerificationRequest) = throw UnsupportedOperationException()
        override fun signInWithCredential(credential: app.auth3.Credential) = throw UnsupportedOperationException()
        // Null once signOut has run; getCurrentUser below follows the same rule.
        override fun getUserId() = "uid-1".takeIf { signedIn }
        override fun isSignedIn() = signedIn
        override fun getCurrentUser() = object : CurrentUser {
            override fun getIdToken() = Single.just("uid-1")
            override fun getUid() = "uid-1"
            override fun reload() = Completable.complete()
        }.takeIf { signedIn }
        override fun signOut() = Completable.fromAction { signedIn = false }
    }

    /**
     * A koinApplication rather than the global context, so each test's singles are built fresh and
     * no other test sees them.
     */
    private val koinApp = koinApplication {
        modules(customerModule, module {
            single { moshi }
            // Named so the payment use case below can fetch this same Retrofit; its requests go to
            // server.baseUrl.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        // Empty once signed out, so later requests carry no token.
                        override fun getToken(): Maybe<String> = if (signedIn) Maybe.just("uid-1") else Maybe.empty()
                    })).createRetrofit()
            }
            // Trampoline runs work on the calling thread, so blockingGet and test() see results
            // before they return.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            single<SharedPreferencesManager> { preferences }
            single { TimeDataSource() }
            single<SessionTracker> {
                object : SessionTracker {
                    override val sessionId = "session"
                    override fun addProperties(keysWithValues: List<Pair<String, Any?>>) = Unit
                }
            }
            single<UserIdListener> { object : UserIdListener { override fun setUserId(userId: String) = Unit } }
            single<AuthRepository> { auth }
            // A real client on the application; the restore test's logout goes through it.
            single<GoogleSignInClient> { GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN) }
            single<ScreenContract> { AppStartTracker() }
            // Built over the same Retrofit, so payment calls reach the same server, with location
            // text always "DE"; the last get() takes the remaining dependency from this container.
            single<PaymentMethodUseCase> {
                val retrofit = get<Retrofit>(named("platform.api.retrofit"))
                val device = object : network.DeviceIdentity {
                    override val ipAddress: String? = null
                    override val deviceId: String? = "device-1"
                }
                PaymentMethodRepositoryImpl(
                    PaymentMethodDataSource(PaymentApiDataSource(retrofit, moshi, device),
                        PaymentProviderApiDataSource(retrofit, moshi, get()), PaymentDetailsStore()),
                    object : app.location.LocationTextSource { override fun getCurrentLocationText() = Single.just("DE") },
                    get())
            }
            single<PermissionRepository> { Permissions }
            single<RegistrationTracker> {
                object : RegistrationTracker {
                    override fun trackSignUp(userId: String?) = Unit
                    override fun trackTermsAndConditionsAccepted() = Unit
                    override fun trackRegistrationCompleted() = Unit
                }
            }
            single<AnalyticsTracker> { Analytics }
            single<Labeled> { object : Labeled { override val title = "" } }
            single<Logger> {
                object : Logger {
                    override fun info(message: String) = Unit
                    override fun error(error: Throwable) = Unit
                    override fun warn(message: String) = Unit
                }
            }
        })
    }
    private val koin = koinApp.koin
    /**
     * Resolving here builds the use case and its module dependencies when the test instance is
     * created.
     */
    private val customers = koin.get<CustomerUseCase>()

    init {
        // The payment calls run on io and come back on the main thread: both run in place here.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        koinApp.close() // customerModule's singles live in the module: drop them for the next test
        server.stop()
        // Reset so the trampoline handlers set in init do not carry over to later tests in the
        // same JVM.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    @Test
    fun signedInCustomerIsLoadedAndTheRegistrationStageFollowsItsSteps() {
        customers.acceptTerms("de-DE", true).blockingGet()
        // Accepting terms alone leaves the stage at RegistrationMissing.
        assertEquals(RegistrationStage.RegistrationMissing, customers.customerStatus.blockingGet())

        customers.updateName("Ada", "Lovelace").blockingGet()
        customers.sendVerificationEmail("ada@example.com").blockingAwait()
        // fetchCustomer emits true once the customer has loaded from the server; getCustomer then
        // returns it with the email sent above.
        customers.fetchCustomer().test().assertValue(true)
        customers.observeSignedIn().test().assertValue(true)
        assertEquals("ada@example.com", customers.getCustomer()?.email)
        assertEquals(RegistrationStage.PaymentMethodMissing, customers.customerStatus.blockingGet())

        // Set before the nonce is sent so that the server takes the new method.
        server.paymentMethods.acceptsNewMethods = true
        // The same container's single, so the stage read next through customers sees the method
        // just added.
        koin.get<PaymentMethodUseCase>().submitNonce("nonce", "DE").blockingAwait()
        assertEquals(RegistrationStage.HasPaymentMethod, customers.customerStatus.blockingGet())
    }

    @Test
    fun aSignedInRiderWithNoCustomerLoadedYetIsNotVerified() {
        // Nothing has been fetched, so no customer is cached even though the rider is signed in.
        assertNull(customers.getCustomer())
        assertEquals(RegistrationStage.CustomerNotVerified, customers.customerStatus.blockingGet())
    }

    @Test
    fun keepingTheDeletionOnTheRestoreScreenLogsOut() {
        // Stored first so the assertion below shows that logging out removes it.
        preferences.putString("customer", "uid-1")
        var done = false
        val restore = RestoreAccountViewModelImpl(object : RestoreAccount {
            override suspend fun execute() = throw UnsupportedOperationException()
        }, customers, object : SnackbarPresenter {
            override fun showMessage(message: Int, activity: BaseActivity) = Unit
        })

        restore.confirm { done = true }
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() } // Google's sign-out answers on the main thread

        assertTrue(done)
        assertNull(preferences.getString("customer"))
        assertFalse(customers.isAuthenticated())
    }

    /**
     * Answers every permission call at once: requests and dialogs complete, and the permission
     * reports as granted.
     */
    private object Permissions : PermissionRepository {
        override fun requestPermission(permission: consent.MarketingConsent, hasPermissionAccepted: Boolean) = Completable.complete()
        override fun isPermissionGranted() = Single.just(true)
        override fun openSettings() = Completable.complete()
        override fun observeRationale() = Completable.complete()
        override fun permissionState() = Single.just(consent.OptInSettings(true, false, false, false, false))
        override fun dismissPermissionDialog() = Completable.complete()
    }

    /**
     * Drops every tracking call; setCustomerAttribute reports true.
     */
    private object Analytics : AnalyticsTracker {
        override fun track(name: String, properties: Map<String, Any?>) = Unit
        override fun identify(customer: com.aldenor.shell.model.Customer) = Unit
        override fun setSuperProperties(properties: Map<String, Any?>) = Unit
        override fun setCustomerAttribute(customer: com.aldenor.shell.model.Customer, key: String, value: String) = true
        override fun setUserId(value: String) = Unit
        override fun trackLocation(latitude: Double, longitude: Double, altitude: Double, accuracy: Double) = Unit
        override fun setOptOut(optOut: Boolean) = Unit
    }
}
