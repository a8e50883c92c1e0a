/*
 * Checks that passing the map's safety quiz is recorded in onboarding preferences. The map
 * activity is launched through Robolectric and its MapFragment is taken from the nav host. The
 * test then hands that fragment a how-to result directly, which brings up the quiz fragment tagged
 * "safety_quiz". Three answers are given, each followed by Next and a looper idle. The stored flag
 * is then read from the global Koin context.
 */
package vehiclemap

import android.Manifest
import android.os.Looper
import android.widget.Button
import app.onboarding.OnboardingPreferences
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.ObneVelFragment
import com.aldenor.app.ui.map.howto.HowToViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The safety quiz the map asks before a ride: passed, it is kept, so the how-to does not ask it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class SafetyQuizPassedTest : StartedMapTest() {
    @Test
    fun aPassedQuizIsKept() {
        // Location permissions are granted before the activity is built, so the map starts with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The controller goes into the base class's `opened` field before `setup()` runs, so it is
        // recorded even if setup throws.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // Both the `!!` and the cast throw if the nav host is missing or its primary fragment is
        // not the map.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        // The result is passed straight to the fragment, without going through the how-to screen.
        // The tag lookup below finds the quiz only if this call has shown it.
        map.onHowToFinished(HowToViewModel.HowToResult(true, HowToViewModel.HowToMode.SafetyMode(null), showObneVel = true))
        shadowOf(Looper.getMainLooper()).idle()

        val quiz = map.childFragmentManager.findFragmentByTag("safety_quiz") as ObneVelFragment
        // The answers are true, false, false, in that order. Each one is followed by a tap on Next
        // and an idle, so the next question is on screen before its button is pressed.
        listOf(R.id.obneVelTrueButton, R.id.obneVelFalseButton, R.id.obneVelFalseButton).forEach {
            quiz.requireView().findViewById<Button>(it).performClick()
            quiz.requireView().findViewById<Button>(R.id.obneVelNextButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The sleep gives real wall-clock time to work that is not on the main looper. The idle
        // afterwards then runs whatever that work posted back.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, GlobalContext.get().get<OnboardingPreferences>().getObneVelPassed().blockingGet())
    }
}
