/*
 * Exercises the customer data source as the app's Koin modules build it, against a local
 * PlatformServer. The server's address is handed over through a system property. The server starts
 * and the property is set in a field initializer, so both exist before koinApp resolves
 * CustomerRemoteDataSource. The @After undoes this in reverse order and signs out first, so the
 * next test starts with no rider.
 */
package network

import app.auth.phone.PhoneAuthRepository
import app.config3.RetrofitConfig
import app.di4.appModule
import auth.authModule
import com.aldenor.customer.data.CustomerRemoteDataSource
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import com.google.firebase.auth.FirebaseAuth
import app.di12.customerModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import standin.platform.PlatformServer
import app.di13.appModule as appInitModule

/**
 * The app's platform client as its modules wire it (the base address from the setting the start
 * sets, the rider's token from the sign-in) against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformClientTest {
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val koinApp = koinApplication {
        modules(appModule, appInitModule, authModule, customerModule, module {
            single { RetrofitConfig(null, "App", "1.0", "15", false) }
            // Binds the AuthRepository interface to the PhoneAuthRepository from the loaded
            // modules, the repository the client asks for the token.
            single<app.auth3.AuthRepository> { get<PhoneAuthRepository>() }
            single<app.navigation5.DestinationListener> { com.aldenor.shell.navigation.internal.NavigatorImpl() } // the start's route resolver
        })
    }
    private val customers = koinApp.koin.get<CustomerRemoteDataSource>()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        koinApp.close()
        System.clearProperty(PlatformServer.BASE_URL_PROPERTY)
        server.stop()
    }

    /**
     * Runs getCustomer, waits for it to end and returns its one error; single() fails the test if
     * the call succeeds.
     */
    private fun error() = customers.getCustomer().test().await().errors().single()

    @Test
    fun eachCallCarriesTheSignedInRidersTokenAndAnErrorAnswerBecomesAnApiError() {
        FirebaseAuth.getInstance().signInWithCustomToken("rider-a")
        val created = customers.createCustomer().blockingGet()
        // getCustomer under the same rider must find the customer that createCustomer just made,
        // compared by tierUserId.
        assertEquals(created.tierUserId, customers.getCustomer().blockingGet().tierUserId)

        FirebaseAuth.getInstance().signInWithCustomToken("rider-b")
        // A second rider has no customer, so the error answer must arrive as an ApiError with code
        // CustomerNotFound and status 404.
        val unknown = error() as ApiError
        assertEquals("CustomerNotFound" to "404", unknown.code to unknown.status)

        FirebaseAuth.getInstance().signOut()
        // With nobody signed in, the call still reaches the server and comes back as a 401
        // ApiError rather than failing in the client.
        assertEquals("401", (error() as ApiError).status)
    }

    @Test
    fun aServerThatIsGoneIsAConnectionError() {
        // With the server stopped, nothing listens, so the failure is a connection error whose
        // source is the label the data source passes, getCustomer.
        server.stop()
        assertEquals("getCustomer", (error() as NetworkError.Connection).source)
    }
}
