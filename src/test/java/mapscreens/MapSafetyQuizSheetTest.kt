/*
 * Shows the safety quiz sheet on a bare AppCompatActivity, clicks through the given answers and
 * records what the sheet reports through its result callback. runQuiz takes one answer button id
 * per question, clicks it and then the next button, and idles the main looper after each question.
 * The test expects a single true for the answers true, false, false, with the sheet removed
 * afterwards. It expects a single false when the second answer is changed to true.
 */
package mapscreens

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R
import com.aldenor.app.ui.map.ObneVelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's safety quiz sheet: passed only when every answer is right; the result goes to the map, then it closes. */
@RunWith(RobolectricTestRunner::class)
class MapSafetyQuizSheetTest {

    private fun runQuiz(answers: List<Int>): Pair<List<Boolean>, ObneVelFragment> {
        // A Material Components theme is set before setup, because Material views inflate only
        // under such a theme. The theme is looked up by name through getIdentifier.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(it.get().resources.getIdentifier("Theme.MaterialComponents.Light", "style", it.get().packageName))
        }.setup().get()
        val results = mutableListOf<Boolean>()
        // The callback appends each reported result, so the test sees both its value and how often
        // it fires.
        val sheet = ObneVelFragment { results += it }
        sheet.show(activity.supportFragmentManager, "safety_quiz")
        shadowOf(Looper.getMainLooper()).idle()
        answers.forEach { answer ->
            sheet.requireView().findViewById<Button>(answer).performClick()
            sheet.requireView().findViewById<Button>(R.id.obneVelNextButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results to sheet
    }

    @Test
    fun rightAnswersPassAndOneWrongAnswerFails() {
        val (passed, first) = runQuiz(listOf(R.id.obneVelTrueButton, R.id.obneVelFalseButton, R.id.obneVelFalseButton))
        // Exactly one result, true, and the sheet is no longer added once it has reported.
        assertEquals(listOf(true), passed)
        assertFalse(first.isAdded)

        // A fresh activity and sheet in which only the second answer differs.
        val (failed, _) = runQuiz(listOf(R.id.obneVelTrueButton, R.id.obneVelTrueButton, R.id.obneVelFalseButton))
        assertEquals(listOf(false), failed)
    }
}
