/*
 * Opens the fake location screen through FakeLocationNavigation from a plain Activity, then builds
 * FakeLocationActivity from the intent that call queued for a result. It selects a city through
 * the fragment's screen and taps confirm. It then checks that FakeLocationDataSource went from
 * disabled to enabled with the expected coordinates, and that the activity set RESULT_OK and is
 * finishing. The PlatformServer is shared by the class, and Koin is stopped after each test.
 */
package onboarding

import android.app.Activity
import android.os.Looper
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.fakelocation.ui.FakeLocationActivity
import com.aldenor.fakelocation.ui.FakeLocationFragment
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import fakelocationapi.FakeLocationDataSource
import fakelocationapi.FakeLocationNavigation
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/**
 * The fake location screen, opened as the internal settings open it: a picked city centres the
 * map, and confirming stores the map's centre as the device's location and closes with OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class FakeLocationScreenTest {
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun confirmingStoresThePickedCityAsTheLocation() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<FakeLocationNavigation>().openFakeLocation(caller)
        // openFakeLocation starts for a result, so the intent is read from the caller's result
        // queue rather than the plain started-activity queue.
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        assertEquals(FakeLocationActivity::class.java.name, intent.component!!.className)

        // The shadow only records the start, so the activity is built here from that same intent.
        val activity = Robolectric.buildActivity(FakeLocationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the activity holds no FakeLocationFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FakeLocationFragment>().single()
        val source = GlobalContext.get().get<FakeLocationDataSource>()
        // The data source starts disabled.
        assertFalse(source.isEnabled())

        // The city is picked on the screen object directly, with true as the second argument,
        // instead of through the view.
        fragment.screen.selectCity("Berlin", true)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<OctopusButtonPrimary>(R.id.confirm_button).callOnClick()
        // Idling after each step lets posted map and fragment work finish before the next check.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(source.isEnabled())
        // Compared to within 1e-9, so the stored value must be the exact centre the screen sets
        // for the city.
        assertEquals(52.5057986599714, source.getLocation().latitude, 1e-9)
        assertEquals(13.379044902564349, source.getLocation().longitude, 1e-9)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
