package com.aldenor.octopus.widget

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.aldenor.app.R
import com.aldenor.octopus.common.inputField.StatusBehaviour
import com.aldenor.octopus.common.inputField.StatusType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OctopusInputFieldTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val field = OctopusInputField(activity, null)

    /** Runs the main looper past the next frames, so Compose recomposes with the new state. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Types [text] into the composed field, as the keyboard does. */
    private fun type(text: String) {
        val root = field.getChildAt(0) as ViewRootForTest
        val input = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsActions.SetText in it.config }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun typedTextReachesTheListenersAndClearsOnlyANonStickyStatus() {
        activity.setContentView(field)
        val seen = mutableListOf<String>()
        field.setOnInputFieldTextChangedListener { seen += it }
        field.setStatus(R.string.emailVerified, StatusType.ERROR, StatusBehaviour.NON_STICKY)
        idle()

        type("rider@mail.example")

        assertEquals(listOf("rider@mail.example"), seen)
        assertEquals("rider@mail.example", field.getText())
        assertEquals("", field.getStatusText())

        field.setStatus(R.string.emailVerified, StatusType.WARNING, StatusBehaviour.STICKY)
        idle()
        type("rider@mail.example2")

        assertEquals("rider@mail.example2", field.getText())
        assertEquals(activity.getString(R.string.emailVerified), field.getStatusText())
    }
}
