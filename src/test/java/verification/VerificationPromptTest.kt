/*
 * Builds DocumentVerificationPromptPresenter on a real RideStateObserver whose data source reaches
 * a PlatformServer over Retrofit, with the other collaborators answered by reflective proxies. The
 * zone proxy reports zone-1, start() gives the server a prompt for that zone and binds a Tracker
 * in Koin that records event names, and the feature flag decides whether the prompt appears. Each
 * test drives the presenter through onViewCreated then onViewResumed and checks its state, its
 * navigation events, its data-bound layout or the recorded events.
 */
package verification

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import app.analytics.RideAnalyticsTracker
import app.databinding2.ChoiceButtonsBinding
import com.aldenor.app.R
import app.analytics2.AnalyticsTracker
import app.config3.RetrofitConfig
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.option.Option
import app.rental.RideService
import app.resources2.ResourceProvider
import app.ride.RideStateObserver
import app.ride.state.RideState2
import app.schedulers.SchedulerProvider
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import common.Labeled
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import onboarding.OnboardingContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer
import syvazo.DocumentVerificationPromptPresenter
import zone.ZoneRepository

/** The document verification prompt on the map: the zone's prompt from the platform stand-in, through RideStateObserver. */
@RunWith(RobolectricTestRunner::class)
class VerificationPromptTest {
    /**
     * A new test instance per test means a new server per test; stop() shuts it down.
     */
    private val server = PlatformServer.start()
    private val events = mutableListOf<String>()
    /**
     * Trampoline runs each scheduled task on the calling thread, so Rx work routed through this
     * provider finishes inside the presenter calls and the tests assert without waiting.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    /**
     * Implements interface T by passing every call's method name and arguments to answer and
     * returning its result, whatever the method.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun presenter(flagOn: Boolean): DocumentVerificationPromptPresenter {
        val dataSource = DocumentVerificationApiDataSourceImpl(
            PlatformServiceApiClient(
                RetrofitConfig(null, "App", "1.0", "15", false), MoshiFactory.createMoshi(),
                PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                    override fun getToken(): Maybe<String> = Maybe.just("tok")
                }),
            ).createRetrofit(),
            schedulers,
        )
        val observer = RideStateObserver(
            dataSource,
            proxy<LocationTextSource> { _, _ -> Single.just("DE") },
            proxy<ZoneRepository> { _, _ -> Single.just(Option.of("zone-1")) },
            proxy<FeatureFlagUseCase> { name, _ -> name == "isEnabled" && flagOn },
            proxy<RideService> { _, _ -> Observable.just(RideState.NoRide) },
            schedulers,
        )
        return DocumentVerificationPromptPresenter(
            observer,
            ResourceProvider(RuntimeEnvironment.getApplication()),
            RideAnalyticsTracker(proxy<AnalyticsTracker> { _, _ -> Unit }, proxy<Labeled> { _, _ -> "Berlin" }),
            proxy<OnboardingContract> { _, _ -> Observable.just(false) },
            schedulers,
        )
    }

    @Before
    fun start() {
        // Records the third argument of each track call; the tests compare these against event
        // names.
        startKoin { modules(module { single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } } }) }
        // Keyed by zone-1, the id the zone proxy returns, so the observer finds this prompt for
        // the rider's zone.
        server.documentVerification.prompts["zone-1"] = "drivers_license_verification"
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aZoneAskingForTheLicenceShowsThePromptAndItsButtonOpensTheLicenceVerification() {
        val presenter = presenter(flagOn = true)
        // Subscribed before the lifecycle calls so no navigation event is missed.
        val navigation = presenter.navigationEvents.test()

        presenter.onViewCreated()
        presenter.onViewResumed()

        assertTrue(presenter.isVisible)
        assertEquals("Verify your driver's licence", presenter.title)
        assertTrue(presenter.isSkipVisible)
        presenter.onCtaClick()
        // single() also checks that the CTA click emitted exactly one navigation event.
        val opened = navigation.values().single() as RideState2.DocumentRequired
        assertEquals(DocumentType.DRIVERS_LICENSE, opened.documentType)
        assertEquals(Vehicle.Type.SCOOTER, opened.vehicleType)
        assertEquals(listOf("Verification Prompt Shown", "Verification Prompt CTA Tapped"), events)
    }

    @Test
    fun thePromptLayoutShowsThePresenterAndItsSkipButtonClosesIt() {
        val presenter = presenter(flagOn = true)
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = DataBindingUtil.inflate<ChoiceButtonsBinding>(
            LayoutInflater.from(context), R.layout.layout_document_verification_prompt, null, false,
        )!!
        // The view model is set before the lifecycle calls, and executePendingBindings then pushes
        // the presenter's state into the views at once.
        binding.setViewModel(presenter)
        presenter.onViewCreated()
        presenter.onViewResumed()
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, binding.root.visibility)
        assertEquals("Verify your driver's licence", binding.titleLabel.text.toString())
        assertEquals(View.VISIBLE, binding.secondaryButton.visibility)
        binding.secondaryButton.callOnClick()
        // Without this the GONE visibility would wait for the next scheduled binding pass.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.root.visibility)
        assertEquals(listOf("Verification Prompt Shown", "Verification Prompt Skipped"), events)
    }

    @Test
    fun withTheFlagOffNoPromptIsShown() {
        val presenter = presenter(flagOn = false)

        presenter.onViewCreated()
        presenter.onViewResumed()

        assertFalse(presenter.isVisible)
        // No event at all is recorded, not even the prompt shown event.
        assertTrue(events.isEmpty())
    }
}
