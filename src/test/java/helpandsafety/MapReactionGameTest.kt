/*
 * Drives the reaction game's entry through the map under Robolectric, using the server, opened,
 * deviceAt and idleUntil it inherits from StartedMapEndRide. Two tests ask the TimeRangeConfig
 * held in Koin directly. The third stores the flag, today's range and the rider's zone, grants
 * location, adds a rotation sensor and places the device before the map is built. It then follows
 * each started intent by hand, from the map to DuiActivity to GameFlowActivity to the task, whose
 * view model it sends a failure, and checks the results screen.
 */
package helpandsafety

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.dui.presentation.DuiActivity
import com.aldenor.dui.presentation.game.GameFlowActivity
import com.aldenor.dui.presentation.game.results.GameResultsFragment
import featureflags.FeatureFlagRepository.Companion.PREFIX
import game.task.GameTaskEvent
import game.task.GameTaskFragment
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import parking.StartedMapEndRide
import ride.prompt.TimeRangeConfig

/** The started map opens the reaction game's prompt while the game has tasks today; its test plays the game to its result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapReactionGameTest : StartedMapEndRide() {
    /**
     * Controllers of the prompt and game screens built in the long test; the map's controller goes
     * into the inherited opened instead.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        // Each is paused, stopped and destroyed, then the main looper is idled so work those
        // callbacks post runs before the next test.
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The instant is passed in, so the answer does not hang on the clock of the machine that runs
     * the test.
     */
    @Test
    fun aWeekdayRangeEndsOnTheHourItsDurationGives() {
        // Monday 14 December 2026 at 12:30, after that Monday's range of 10:00 to 12:00.
        assertFalse(GlobalContext.get().get<TimeRangeConfig>().matchesWindow("Monday", 10, 2, DateTime(2026, 12, 14, 12, 30)))
    }

    @Test
    fun theGameOnWithNoTimeRangesIsOutOfRange() {
        // The flag alone, with no time_ranges key stored, leaves no range for now to fall in.
        GlobalContext.get().get<SharedPreferencesManager>().putBoolean(PREFIX + "dui_prevention", true)
        assertFalse(GlobalContext.get().get<TimeRangeConfig>().isInRangeNow())
    }

    @Test
    fun theMapsPromptOpensTheGameWhichShowsItsResult() {
        val app = RuntimeEnvironment.getApplication()
        // The zone name matches the ROOT_ZONE_KEY stored below.
        server.dui.setTasks("city", listOf(10 to 30))
        val preferences = GlobalContext.get().get<SharedPreferencesManager>()
        preferences.putBoolean(PREFIX + "dui_prevention", true)
        // Keyed by today's date, start 0 plus 24 hours reaches the end of the day, so the range
        // holds at whatever hour the test runs.
        preferences.putString(PREFIX + "dui_prevention.time_ranges", """{"${LocalDate.now()}":{"start_hour":0,"duration_in_hours":24}}""")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Robolectric's sensor manager lists only sensors added to it; this one is added before
        // the game screens are built.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR))
        deviceAt(52.52, 13.405, 10f)
        // The rider's city as an earlier start stored it (SpRootZoneStorage): the zone repository, built at the
        // app's start, asks the location of the provider deviceAt replaces, which gives no fix here.
        preferences.putString("ROOT_ZONE_KEY", "city")
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()

        // The device's location is sampled every five seconds before the tasks are asked for.
        val end = System.currentTimeMillis() + 15_000
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity after the loop
        // still gets it; the loop gives up after 15 seconds.
        while (shadowOf(map).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val prompt = shadowOf(map).nextStartedActivity
        assertEquals(DuiActivity::class.java.name, prompt.component!!.className)
        // Each screen renders its state, and sets its buttons' listeners, on the main thread after an io hop.
        val dui = Robolectric.buildActivity(DuiActivity::class.java, prompt).also { screens += it }.setup().get()
        idleUntil { dui.findViewById<View>(R.id.takeTestButton)?.hasOnClickListeners() == true }
        dui.findViewById<View>(R.id.takeTestButton).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        val game = Robolectric.buildActivity(GameFlowActivity::class.java, shadowOf(dui).nextStartedActivity)
            .also { screens += it }.setup().get()
        idleUntil { game.findViewById<View>(R.id.startButton)?.hasOnClickListeners() == true }
        game.findViewById<View>(R.id.startButton).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        (game.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as GameTaskFragment).viewModel.sendEvent(GameTaskEvent.Failed)
        // Waits for the result text to be filled, not just for the fragment to be swapped in.
        idleUntil { game.findViewById<TextView>(R.id.result)?.text?.isNotEmpty() == true }

        assertEquals(GameResultsFragment::class.java, game.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
        assertEquals(game.getString(ResourceIds.gameFailedResult), game.findViewById<TextView>(R.id.result).text.toString())
    }
}
