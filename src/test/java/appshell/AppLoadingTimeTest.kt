/*
 * Starts Koin with displayModule and a ScreenTracker under the "performance tracker" qualifier.
 * That tracker records trackScreen calls in traces and setScreenName calls in opened. The test
 * sets a start time of 0, marks the start through StartupTypeCallbacks with no saved state, idles
 * the main looper, and records 1200. It then checks the one trace's name and its duration, start
 * mode and refresh-rate attributes.
 */
package appshell

import android.app.Activity
import app.analytics2.ScreenTracker
import app.di11.displayModule
import app.lifecycle.AppStartState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import performance.AppLoadingTimeTracker
import startup2.StartupTypeCallbacks

/** The app's loading time, as the Application starts it: one trace, reported with how the app was started. */
@RunWith(RobolectricTestRunner::class)
class AppLoadingTimeTest {
    /**
     * Each trace's name with its attributes as a map. If a key repeats, toMap keeps the last
     * value.
     */
    private val traces = mutableListOf<Pair<String, Map<String, String>>>()
    private val opened = mutableListOf<String>()

    @After
    fun stop() = stopKoin()

    @Test
    fun aStartWithNoSavedStateIsReportedColdWithItsDuration() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(displayModule, module {
                single<ScreenTracker>(named("performance tracker")) { object : ScreenTracker {
                    override fun trackScreen(name: String, vararg attributes: Pair<String, String>) {
                        traces += name to attributes.toMap()
                    }
                    override fun setScreenName(screenName: String) {
                        opened += screenName
                    }
                } }
            })
        }.koin
        val tracker = koin.get<AppLoadingTimeTracker>()
        // Starting at 0 means the 1200 passed to record comes out as duration_ms "1200".
        tracker.setStartTime(0)
        // The savedInstanceState passed is null, which the test expects to be reported as COLD.
        // The Activity is built but never set up.
        StartupTypeCallbacks(koin.get<AppStartState>())
            .onActivityCreated(Robolectric.buildActivity(Activity::class.java).get(), null)
        // Runs any work the callback queued before the time is recorded.
        ShadowLooper.idleMainLooper()

        // Looked up through the global context that startKoin set up above.
        GlobalContext.get().get<AppLoadingTimeTracker>().record(1200)

        assertEquals(listOf("app_loading_time"), opened)
        val (name, attributes) = traces.single()
        assertEquals("app_loading_time", name)
        assertEquals("1200", attributes["duration_ms"])
        assertEquals("COLD", attributes["start_mode"])
        // 60 matches the refresh rate Robolectric's default display reports.
        assertEquals(60.toString(), attributes["refresh_rate"])
    }
}
