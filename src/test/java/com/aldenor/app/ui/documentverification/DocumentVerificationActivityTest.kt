/*
 * Runs DocumentVerificationActivity from its start screen, through privacy consent, to the
 * verification result. Koin supplies a DocumentRepository that talks to PlatformServer, the status
 * and privacy view models, and a VerificationLauncher that reports Finished right away. The test
 * clicks start and then accept, letting the main looper run after each click. It checks that
 * exactly one verification was launched and that the activity finishes with RESULT_OK.
 */
package com.aldenor.app.ui.documentverification

import android.app.Activity
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.verification2.VerificationLauncher
import com.aldenor.app.R
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import document.eligibility.DocumentRepository
import io.reactivex.Maybe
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

/** The document verification flow: start, privacy consent, a verification started on the platform stand-in, its result. */
@RunWith(RobolectricTestRunner::class)
class DocumentVerificationActivityTest {
    /**
     * Each test instance gets its own server, and stop() shuts it down together with Koin.
     */
    private val server = PlatformServer.start()
    /**
     * The ident passed to each launch, in call order.
     */
    private val idents = mutableListOf<String>()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun consentStartsVerificationAndAFinishedOneClosesWithSuccess() {
        // One trampoline scheduler serves every scheduler slot and StatusViewModel, so all Rx work
        // runs on the test thread.
        val schedulers = Schedulers.trampoline()
        startKoin {
            modules(module {
                // The repository is the platform API data source, with its calls sent to the local
                // server.
                single<DocumentRepository> {
                    DocumentVerificationApiDataSourceImpl(
                        PlatformServiceApiClient(
                            RetrofitConfig(null, "App", "1.0", "15", false),
                            MoshiFactory.createMoshi(),
                            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                                override fun getToken(): Maybe<String> = Maybe.just("tok")
                            }),
                        ).createRetrofit(),
                        object : app.schedulers.SchedulerProvider {
                            override val ioScheduler = schedulers
                            override val mainThreadScheduler = schedulers
                            override val computationScheduler = schedulers
                        },
                    )
                }
                // A factory gives a fresh view model on every lookup.
                factory { StatusViewModel(get(), schedulers) }
                factory { PrivacyViewModel() }
                factory<VerificationLauncher> {
                    object : VerificationLauncher {
                        /**
                         * Records the ident and calls back Finished at once, on the same thread,
                         * with no second value.
                         */
                        override fun launch(activity: Activity, ident: String, callback: (VerificationLauncher.VerificationResult, String?) -> Unit) {
                            idents += ident
                            callback(VerificationLauncher.VerificationResult.Finished, null)
                        }
                    }
                }
            })
        }
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(DocumentVerificationActivity::class.java).setup()
        val activity = controller.get()

        // Each click is followed by running the main looper, so the screen change it posts has
        // happened before the next step.
        activity.findViewById<android.view.View>(R.id.startButton).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<android.view.View>(R.id.acceptButton).performClick()
        ShadowLooper.idleMainLooper()

        // Accepting consent leads to exactly one launch.
        assertEquals(1, idents.size)
        assertTrue(activity.isFinishing)
        // A finished verification closes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
