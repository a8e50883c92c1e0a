/*
 * Builds a private Koin application from customerModule plus test bindings, using koinApplication
 * rather than the global startKoin. The bindings are a Retrofit aimed at a local PlatformServer,
 * with its token read from the token field; trampoline schedulers so Rx chains finish on the test
 * thread; UStore over real SharedPreferences; a clock read from the now field; and a recorder for
 * user ids. The repository is taken from this graph once per test instance. Tests reassign token
 * and now between calls to change what the server answers and what time the repository sees.
 */
package customer

import android.content.Context
import app.analytics2.SessionTracker
import app.config3.RetrofitConfig
import app.di12.customerModule
import app.moshi.MoshiFactory
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import com.aldenor.customer.data.CustomerStore
import com.aldenor.shell.exception.CustomerDoesNotExistException
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.ApiError
import customer.repository.CustomerRepository
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import standin.platform.PlatformServer
import startup.UserIdListener
import time.TimeDataSource

/** The customer, through customerModule's repository and data sources, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class CustomerRepositoryTest {
    /**
     * Started for each test instance; its baseUrl feeds the Retrofit binding below.
     */
    private val server = PlatformServer.start()
    /**
     * Setting this to null makes getToken empty, so calls made afterwards carry no token.
     */
    private var token: String? = "user-a"
    /**
     * Read by the TimeDataSource binding on every now call; tests move it forward.
     */
    private var now = DateTime.now()
    private val userIds = mutableListOf<String>()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The same store that CustomerStore reads in the first test, sharing this Moshi instance.
     */
    private val preferences = UStore(RuntimeEnvironment.getApplication().getSharedPreferences("customer-repository", Context.MODE_PRIVATE), moshi)

    private val koinApp = koinApplication {
        modules(customerModule, module {
            single { moshi }
            // Bound under the qualifier named("platform.api.retrofit"). To Koin, a Retrofit under
            // any other name is a separate definition.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        // Reads the field on every call, so a later change to token affects later
                        // requests: "user-a" gives Maybe.just, and null gives Maybe.empty.
                        override fun getToken(): Maybe<String> = token?.let { Maybe.just(it) } ?: Maybe.empty()
                    })).createRetrofit()
            }
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    /**
                     * All three schedulers are trampoline, so blockingGet and test() see results
                     * without waiting.
                     */
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            single<SharedPreferencesManager> { preferences }
            // this@CustomerRepositoryTest reads the test's now field, so reassigning now moves the
            // repository's clock.
            single<TimeDataSource> { object : TimeDataSource() { override fun now() = this@CustomerRepositoryTest.now } }
            single<SessionTracker> {
                object : SessionTracker {
                    override val sessionId = "session"
                    /**
                     * Properties are ignored; only sessionId is supplied.
                     */
                    override fun addProperties(keysWithValues: List<Pair<String, Any?>>) = Unit
                }
            }
            // Records every user id the repository reports, in order.
            single<UserIdListener> { object : UserIdListener { override fun setUserId(userId: String) { userIds += userId } } }
        })
    }
    private val koin = koinApp.koin
    /**
     * Resolved as the instance is built; get throws if customerModule cannot build the repository
     * from these bindings.
     */
    private val repository = koin.get<CustomerRepository>()

    @After
    fun stop() {
        koinApp.close() // customerModule's singles live in the module: drop them for the next test
        server.stop()
    }

    @Test
    fun signedInCustomerIsFetchedStoredAndReadBackAfterARestart() {
        // Registering makes the server know the customer for this test's token.
        val customer = repository.registerCustomer("de-DE", true).blockingGet()

        assertTrue(customer.stepsFinished.containsAll(listOf(Customer.Step.SSO_VERIFIED, Customer.Step.TERMS_AND_CONDITIONS_ACCEPTED)))
        // The repository reported the new customer's tierUserId exactly once.
        assertEquals(listOf(customer.tierUserId), userIds)
        val stored = CustomerStore(preferences).getCustomer()!!
        // createdDate is nulled here and compared by millis below, because Joda's DateTime
        // equality also compares chronology and zone, which the stored copy may not keep.
        assertEquals(customer.copy(createdDate = null), stored.copy(createdDate = null))
        assertEquals(customer.createdDate!!.millis, stored.createdDate!!.millis)

        // The returned name joins the first and last names with a space.
        val named = repository.createCustomerWithReferral("Ada", "Lovelace").blockingGet()
        assertEquals("Ada Lovelace", named.name)
        assertTrue(Customer.Step.REGISTER in named.stepsFinished)
    }

    @Test
    fun customerTheServerDoesNotKnowIsReportedAsMissing() {
        // test() subscribes, and errors().single() requires exactly one error; no customer was
        // registered in this test.
        val error = repository.getCustomer().test().errors().single()
        assertTrue(error is CustomerDoesNotExistException)
    }

    @Test
    fun storedCustomerStandsInForARefusedFetchOnlyWithinTheHour() {
        val customer = repository.registerCustomer("de-DE", true).blockingGet()
        token = null // the server now refuses the call

        // The fetch is refused, but the stored customer is returned because no time has passed.
        assertEquals(customer, repository.getCustomer().blockingGet())
        // 61 minutes is past the hour, so the stored copy no longer stands in and the server's 401
        // surfaces as an ApiError.
        now = now.plusMinutes(61)
        repository.getCustomer().test().assertError { it is ApiError && it.status == "401" }
    }
}
