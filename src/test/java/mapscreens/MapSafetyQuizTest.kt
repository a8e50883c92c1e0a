/*
 * Opens MapActivity and calls the map fragment's onHowToFinished with a result that asks for the
 * safety quiz. It then checks that the map shows the quiz sheet under the safety_quiz tag and that
 * the sheet cannot be cancelled.
 */
package mapscreens

import android.Manifest
import android.os.Looper
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.ObneVelFragment
import com.aldenor.app.ui.map.howto.HowToViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** A how-to that asks for the safety quiz: the map shows the quiz, which back or an outside tap cannot close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapSafetyQuizTest : StartedMapTest() {
    @Test
    fun theMapShowsTheQuizThatCannotBeCancelled() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment

        // The improved safety mode together with showObneVel set to true is the result that asks
        // the map for the quiz.
        map.onHowToFinished(HowToViewModel.HowToResult(false, HowToViewModel.HowToMode.ImprovedSafetyMode(), showObneVel = true))
        // Idles so that the transaction showing the quiz commits before the lookup.
        shadowOf(Looper.getMainLooper()).idle()

        val quiz = map.childFragmentManager.findFragmentByTag("safety_quiz")
        assertTrue(quiz is ObneVelFragment)
        // isCancelable set to false is what keeps back presses and outside taps from closing the
        // dialog.
        assertFalse((quiz as ObneVelFragment).isCancelable)
    }
}
