/*
 * Checks that the mobile-code feature, set up by jalteRelModule on a RouteResolverConfigurer,
 * works next to the navigation and flag modules. A separate Koin application adds resources,
 * dispatchers and a token source that has no token. The single test checks that the module
 * registers a route listener. It then looks up dialling codes by country and by free-text query,
 * and saves a picked code and reads it back.
 */
package appshell

import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.di4.jalteRelModule
import app.flags.flagModule
import app.navigation.di.module as navigationModule
import app.navigation5.DestinationListener
import app.resources2.ResourceProvider
import app.result.TierResult
import app.routing.RouteResolverConfigurer
import contract.MobileCodeRepositoryContract
import contract.MobileCodeUseCaseContract
import io.reactivex.Maybe
import kotlinx.coroutines.runBlocking
import network.TokenSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import routelistener.RouteResolverListener

/**
 * Robolectric supplies the Android context that ResourceProvider needs.
 */
@RunWith(RobolectricTestRunner::class)
class MobileCodesModuleTest {

    /**
     * koinApplication builds a Koin instance that is not put into the global context, so no
     * stopKoin is needed between tests.
     */
    private val koin = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(
            navigationModule,
            flagModule,
            module {
                // The same definitions these modules resolve, given the Robolectric application as
                // context.
                single { ResourceProvider(androidContext()) }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                // getToken always completes empty, so no call carries a user token.
                single<TokenSource> { object : TokenSource { override fun getToken(): Maybe<String> = Maybe.empty() } }
            },
            RouteResolverConfigurer().jalteRelModule(),
        )
    }.koin

    /**
     * runBlocking lets the suspending use-case calls run inside a plain JUnit test.
     */
    @Test
    fun mobileCodesComeFromTheModuleByCountryAndByQuery() = runBlocking {
        // The module registers its route listener on the app's route resolver when it starts.
        assertTrue(koin.get<DestinationListener>().getDestinations().any { it is RouteResolverListener })

        val useCase = koin.get<MobileCodeUseCaseContract>()
        // The upper-case country code "AT" resolves to "+43". The cast fails the test if the
        // result is not a Success.
        val austria = useCase.getMobileCodeForCountry("AT") as TierResult.Success
        assertEquals("+43", austria.data.dialCode)
        // The lower-case "at" gives an Error, so the country lookup is case-sensitive.
        assertTrue(useCase.getMobileCodeForCountry("at") is TierResult.Error)

        // The query "+35" is matched against both the dial code and the country field of each
        // entry.
        val found = (useCase.getAllJalteRel("+35") as TierResult.Success).data
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { it.dialCode.contains("+35") || it.country.contains("+35") })
        // Ireland, whose code is "+353", is among the matches.
        assertTrue(found.any { it.country == "IE" && it.dialCode == "+353" })

        // The picked code is shared through the one data source.
        koin.get<MobileCodeRepositoryContract>().saveMobileCode(austria.data)
        // blockingFirst takes the first value the stream emits, which must already be the code
        // saved just above.
        assertEquals(austria.data, koin.get<MobileCodeRepositoryContract>().getJalteRel().blockingFirst())
    }
}
