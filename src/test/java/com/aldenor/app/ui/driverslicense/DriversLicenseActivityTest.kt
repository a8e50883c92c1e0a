/*
 * Runs DriversLicenseActivity under Robolectric with its own Koin graph. In that graph, a real
 * DocumentVerificationApiDataSourceImpl talks over Retrofit to a local PlatformServer, and a
 * VerificationLauncher replacement records each ident and reports Finished at once. The test
 * clicks retry and then accept. It then polls the main looper until the activity finishes, because
 * the data source's work runs on Schedulers.io and its results come back through the main-thread
 * scheduler. stop ends both Koin and the server, so the next test can start its own.
 */
package com.aldenor.app.ui.driverslicense

import android.app.Activity
import android.view.View
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.verification2.VerificationLauncher
import com.aldenor.app.R
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import document.eligibility.DocumentRepository
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.platform.PlatformServer

/** The drivers license flow: the status screen asks for consent, then a verification runs and a finished one closes with success. */
@RunWith(RobolectricTestRunner::class)
class DriversLicenseActivityTest {
    /**
     * Started when the test instance is built, so each test method gets its own server; its
     * baseUrl is what the Retrofit client below points at.
     */
    private val server = PlatformServer.start()
    /**
     * Every ident passed to the launcher, in call order. The test expects exactly one, so a second
     * launch would fail it.
     */
    private val idents = mutableListOf<String>()

    @After
    fun stop() {
        // Koin's global context must be stopped after each test, because startKoin throws when a
        // context is already running.
        stopKoin()
        server.stop()
    }

    @Test
    fun consentStartsVerificationAndAFinishedOneClosesWithSuccess() {
        startKoin {
            modules(module {
                single<DocumentRepository> {
                    // The real data source, built on a Retrofit aimed at the test server. The
                    // config's key and the token source give the client what it needs to make its
                    // calls.
                    DocumentVerificationApiDataSourceImpl(
                        PlatformServiceApiClient(
                            RetrofitConfig(null, "App", "1.0", "15", false),
                            MoshiFactory.createMoshi(),
                            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                                // Always emits the same token, so no request path here depends on
                                // a missing token.
                                override fun getToken(): Maybe<String> = Maybe.just("tok")
                            }),
                        ).createRetrofit(),
                        object : app.schedulers.SchedulerProvider {
                            // io runs on a real background thread, and main-thread delivery goes
                            // through the looper, which is why the test polls and idles the looper
                            // below.
                            override val ioScheduler = Schedulers.io()
                            override val mainThreadScheduler = AndroidSchedulers.mainThread()
                            // trampoline runs computation work on whatever thread schedules it.
                            override val computationScheduler = Schedulers.trampoline()
                        },
                    )
                }
                // factory builds a new launcher on each lookup, but every one of them appends to
                // this test instance's idents list.
                factory<VerificationLauncher> {
                    object : VerificationLauncher {
                        override fun launch(activity: Activity, ident: String, callback: (VerificationLauncher.VerificationResult, String?) -> Unit) {
                            idents += ident
                            // Reports Finished synchronously inside launch, with a null second
                            // argument, so the activity's callback runs before launch returns.
                            callback(VerificationLauncher.VerificationResult.Finished, null)
                        }
                    }
                }
                // The view model gets the repository and the launcher from this graph and observes
                // on the main-thread scheduler.
                factory { DriversLicenseViewModel(get(), get(), AndroidSchedulers.mainThread()) }
                factory { PrivacyViewModel() }
            })
        }
        // setup takes the activity through create, start and resume, so its views exist for
        // findViewById below.
        val activity = Robolectric.buildActivity(DriversLicenseActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.retryButton).performClick()
        // Runs the main-thread work posted by the retry click before the accept button is clicked.
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.acceptButton).performClick()
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds in total, idling the looper
        // each time so results from the io thread reach the screen. Once the activity is
        // finishing, the remaining iterations do nothing. If it never finishes, the asserts below
        // fail.
        repeat(100) {
            if (!activity.isFinishing) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }

        // Exactly one verification was launched for the whole flow.
        assertEquals(1, idents.size)
        assertTrue(activity.isFinishing)
        // The activity closed itself with RESULT_OK after the Finished result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
