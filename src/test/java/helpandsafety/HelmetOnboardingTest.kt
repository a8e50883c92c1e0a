/*
 * Builds the helmet router's Koin module with stubs for its collaborators, then resolves the
 * welcome destination through lookups registered while Koin starts. It launches the activity that
 * the resulting ScreenRoute names. Registrations passed to DestinationListener.addListener are
 * kept in lookups, which is how the test finds the route, and the use case stub counts unlocks.
 * Both the io and main-thread schedulers run inline, so each click takes effect after one idle of
 * the main looper.
 */
package helpandsafety

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import analytics4.Logger
import app.di4.createModule
import app.helmetrouter.HelmetRouterBinder
import app.idling.IdlingResourceManager
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.ResourceProvider
import app.vehiclemap.VehicleRepository
import com.aldenor.app.R
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import helmet.onboarding.Destination
import helmet.onboarding.HelmetOnboardingDestination
import helmet.onboarding.HelmetUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routes.ScreenRoute
import java.lang.reflect.Proxy

/**
 * The helmet onboarding as the helmet module routes to it: the welcome screen's unlock button unlocks the
 * helmet and shows the onboarding texts; its done button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class HelmetOnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * firstNotNullOf throws NoSuchElementException if nothing was added here or no lookup resolves
     * the welcome destination.
     */
    private val lookups = mutableListOf<DestinationLookup>()
    /**
     * Raised each time an unlock Completable is subscribed; it stays 0 if one is built but never
     * subscribed.
     */
    private var unlocks = 0

    /**
     * Answers by method name alone, ignoring arguments; the default answers null for every method.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Resets both plugin sets the test changes, so later tests get the normal schedulers.
     */
    @After
    fun stop() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unlockingOnTheWelcomeScreenMovesOnToTheOnboarding() {
        // Set before Koin starts, so anything built during start-up already sees the inline
        // schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        startKoin {
            androidContext(app)
            // Lets the definitions below replace same-typed ones from the router module.
            allowOverride(true)
            modules(HelmetRouterBinder().createModule(), module {
                single<DestinationListener> {
                    object : DestinationListener {
                        /**
                         * toSet returns a new set, so callers iterate a snapshot rather than the
                         * live list.
                         */
                        override fun getDestinations(): Set<DestinationLookup> = lookups.toSet()
                        override fun addListener(other: DestinationLookup) { lookups.add(other) }
                    }
                }
                // A factory gives each resolution a new proxy, but all of them share the unlocks
                // counter.
                factory<HelmetUseCase> { stub { if (it == "unlock") Completable.fromAction { unlocks++ } else null } }
                // Ride state never emits or ends, so nothing from a ride changes the screen during
                // the test.
                single<RideService> { stub { if (it == "observeRideState") Observable.never<Any>() else null } }
                single<VehicleRepository> { stub() }
                single { ResourceProvider(app) }
                single { IdlingResourceManager() }
                single<Logger> { stub() }
                single<NavigationController> { stub() }
                single<ok.Tracker> { stub() }
                single<analytics2.LocationTracker> { stub() }
            })
        }
        // Asks each registered lookup in turn and takes the first non-null route; the cast fails
        // if it is not a ScreenRoute.
        val route = lookups.firstNotNullOf { it.resolve(HelmetOnboardingDestination(Destination.WELCOME)) } as ScreenRoute
        @Suppress("UNCHECKED_CAST")
        val screen = route.activityClass as Class<Activity>
        // The route must carry extras, or !! throws before launch.
        val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtras(route.extras!!)).setup().get()
        idle()
        assertEquals(app.getString(R.string.welcomeTitle), activity.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.leftContainer).visibility)

        // callOnClick invokes the listener directly, without the sound and accessibility handling
        // performClick adds.
        activity.findViewById<OctopusButtonPrimary>(R.id.primaryLeftButton).callOnClick()
        idle()
        // Exactly one unlock, so the click must subscribe the Completable once and only once.
        assertEquals(1, unlocks)
        assertEquals(app.getString(R.string.onboardingTitle), activity.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rightContainer).visibility)

        // The secondary right button, visible on the onboarding step, closes the screen.
        activity.findViewById<OctopusButtonSecondary>(R.id.secondaryRightButton).callOnClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
