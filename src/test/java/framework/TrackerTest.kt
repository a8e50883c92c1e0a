/*
 * The test checks that a screen event sent through an AnalyticsScreen reaches EventTracker once,
 * as a "segment" event whose action is the event name. Koin is started inside the test with
 * analyticsModule, the fixed dependencies in deps, and an EventTracker that records into seen.
 * stop() ends Koin after each test.
 */
package framework

import account2.CustomerProvider
import analytics.analyticsModule
import analytics4.EventTracker
import app.camera4.AnalyticsScreen
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.result.SharedPreferencesManager
import appversion.AppVersionInfo
import com.aldenor.shell.model.Customer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    /**
     * Holds each trackEvent call, in call order, as (category, action, label).
     */
    private val seen = mutableListOf<Triple<String, String, String>>()

    /**
     * Fixed answers: no customer or name, version "1.0" build "1", and every update check false.
     */
    private val deps = module {
        single<CustomerProvider> { object : CustomerProvider {
            override fun getCustomer(): Customer? = null
            override fun getName(): String? = null
        } }
        single<SharedPreferencesManager> { InMemoryPreferences() }
        single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
        single<AppVersionInfo> { object : AppVersionInfo {
            override fun getVersionName() = "1.0"
            override fun getBuildNumber() = "1"
            override fun isUpdateRequired() = false
            override fun isForced() = false
            override fun isAvailable() = false
            override fun getVersionInfo() = null
        } }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun screenEventReachesTheTrackerOnce() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(analyticsModule, deps, module {
                single<EventTracker> { object : EventTracker {
                    override fun trackEvent(category: String, action: String, label: String) { seen.add(Triple(category, action, label)) }
                } }
            })
        }
        val screen = object : AnalyticsScreen() { override val screenName = "Ride" }

        // Two calls carry the same event name, one through the screen and one through its
        // cameraService. The assertions require a single trackEvent between them, and the label is
        // not checked.
        screen.track("Ride - Start") { putExtra("vehicle_code", "AB12") }
        screen.cameraService.track(null, true, "Ride - Start", "Ride")

        assertEquals(1, seen.size)
        assertEquals("segment", seen[0].first)
        assertEquals("Ride - Start", seen[0].second)
    }
}
