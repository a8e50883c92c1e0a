/*
 * Starts the global Koin with referralModule and test bindings. Those are Moshi, a Retrofit
 * instance under a named qualifier that talks to a PlatformServer, a SharedPreferencesManager
 * backed by UStore over the "referral" preferences, and SchedulerProviderImpl. The test checks
 * that no code is stored at first. It then stores one, submits what the use case reads back, and
 * checks what the server recorded as redeemed.
 */
package appdata

import android.content.Context
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import io.reactivex.Maybe
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import referral.ReferralUseCase
import referral.referralModule
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The referral code the rider came with, as referralModule binds its use case: read from the store, sent to the platform. */
@RunWith(RobolectricTestRunner::class)
class ReferralModuleTest {
    /**
     * A new server for each test instance. tearDown stops it after Koin.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs at construction, before the test method. The global context must be stopped in
     * tearDown, or the next startKoin fails because one is already running.
     */
    private val koin = startKoin {
        modules(referralModule, module {
            single { moshi }
            // Registered under a named qualifier, so only lookups that use this same name receive
            // this Retrofit.
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        // Every request carries this one fixed token.
                        override fun getToken(): Maybe<String> = Maybe.just("uid-referral")
                    })).createRetrofit()
            }
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("referral", Context.MODE_PRIVATE), moshi) }
            single<SchedulerProvider> { SchedulerProviderImpl() }
        })
    }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theStoredCodeIsRedeemedAtThePlatform() {
        val referrals = koin.get<ReferralUseCase>()
        // With nothing stored, the code comes back as an empty string.
        assertEquals("", referrals.getReferralCode())

        // The next getReferralCode returns this value, so this is the key the use case reads.
        koin.get<SharedPreferencesManager>().putString("adjust_referral_code", "ADA-42")
        referrals.submitReferralCode(referrals.getReferralCode()).blockingAwait()

        // Exactly one code was redeemed, and it is the stored one.
        assertEquals(listOf("ADA-42"), server.referrals.redeemed)
    }
}
