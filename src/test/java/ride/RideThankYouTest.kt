/*
 * Starts Koin with ratingModule over recording fakes: a NavigationController proxy appends each
 * navigation call to navigation, and a Tracker appends each event name to tracked.
 * openAfterARatingOf adds RideThankYouFragment to a bare FragmentActivity, with the star count in
 * its ratingSelection argument. After five stars the rate button shows, and tapping it tracks one
 * event, goes back, navigates to a Browser and marks rides as rated in RidesStorage. After four
 * stars the button is hidden and the screen goes back by itself.
 */
package ride

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import analytics2.AnalyticsEvent
import analytics4.Logger
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.rating.RideThankYouFragment
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import com.aldenor.legacy.datasource.RidesStorage
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rating.ratingModule
import routes.Browser

/** The thank-you screen after a five-star ride rating, its presenter from ratingModule: it asks a rider who has not rated the app yet to rate it. */
@RunWith(RobolectricTestRunner::class)
class RideThankYouTest {
    /**
     * Navigation calls are recorded in call order: "back" for popBackStack, otherwise the call's
     * first argument.
     */
    private val navigation = mutableListOf<Any>()
    private val tracked = mutableListOf<String>()

    init {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(ratingModule, module {
                // Stored values go to a private preferences file named rating in the Robolectric
                // application.
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("rating", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
                single { IdlingResourceManager() }
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                // Trampoline schedulers run the presenter's Rx work inline, so results exist by
                // the time the assertions run.
                single<SchedulerProvider> { object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                } }
                single<NavigationController> {
                    // Every method call returns null. A call named popBackStack is recorded as
                    // "back", and any other as its first argument.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationController::class.java)) { _, method, args ->
                        navigation += if (method.name == "popBackStack") "back" else args!![0]; null
                    } as NavigationController
                }
                single<Tracker> { object : Tracker {
                    /**
                     * Only the event name is kept; block, once and category are ignored.
                     */
                    override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        tracked += name
                    }
                    override fun setSeason(season: String) = Unit
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun openAfterARatingOf(stars: Int): RideThankYouFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The star count reaches the fragment only through the ratingSelection argument, stored as
        // an Int.
        val screen = RideThankYouFragment().apply { arguments = bundleOf("ratingSelection" to stars) }
        // commitNow adds the fragment synchronously; the idle afterwards runs anything posted to
        // the main looper while it started.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aRiderWhoRatesTheAppIsSentToTheStoreAndNotAskedAgain() {
        val screen = openAfterARatingOf(5)

        val view = screen.requireView()
        // Visibility is set on the button's parent container, so the parent is checked rather than
        // the button.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rateButton).let { (it.parent as View).visibility })
        view.findViewById<View>(R.id.rateButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one tracked event; a second track call would break the equality.
        assertEquals(listOf("App Rated - Forwarded"), tracked)
        // Going back is the first recorded navigation, ahead of the Browser destination.
        assertEquals("back", navigation.first())
        assertTrue(navigation.any { it is Browser })
        // blockingGet reads the stored rated flag, which the tap must have set to true.
        assertTrue(GlobalContext.get().get<RidesStorage>().getRidesRated().blockingGet())
    }

    @Test
    fun aRiderWhoPicksFewerThanFiveStarsIsThankedAndTheScreenClosesItself() {
        val screen = openAfterARatingOf(4)

        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.rateButton).let { (it.parent as View).visibility })
        // With four stars, the only navigation is a single back, made as the screen opens and with
        // no tap.
        assertEquals(listOf<Any>("back"), navigation)
    }
}
