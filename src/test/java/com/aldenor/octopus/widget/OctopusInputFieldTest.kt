/*
 * Tests OctopusInputField, whose content is composed. shownField sets a status, attaches the field
 * as the activity's content and idles. The type helper finds the first semantics node offering
 * SetText, invokes it as the keyboard would, then idles so the state and the listeners catch up. A
 * NON_STICKY status is cleared by typing, while a STICKY one keeps its text.
 */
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

@RunWith(RobolectricTestRunner::class)
class OctopusInputFieldTest {

    /**
     * One activity per test instance; each shownField call replaces its content, so the first
     * field is checked before the second is shown.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * A field shown with the given status: the status is set before the first composition, which runs at once, so
     * no later frame has to recompose it.
     */
    private fun shownField(type: StatusType, behaviour: StatusBehaviour) = OctopusInputField(activity, null).also {
        // Status is set before the field is attached, per the note above.
        it.setStatus(R.string.emailVerified, type, behaviour)
        activity.setContentView(it)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the composed field, as the keyboard does. */
    private fun OctopusInputField.type(text: String) {
        // The field's first child must be its composed root; the cast throws otherwise.
        val root = getChildAt(0) as ViewRootForTest
        // mergingEnabled = false searches the unmerged tree. first throws NoSuchElementException
        // if no node accepts SetText.
        val input = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsActions.SetText in it.config }
        // The action takes an AnnotatedString, as the text field receives it from input.
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedTextReachesTheListenersAndClearsOnlyANonStickyStatus() {
        val field = shownField(StatusType.ERROR, StatusBehaviour.NON_STICKY)
        val seen = mutableListOf<String>()
        // Collects every text value the listener reports.
        field.setOnInputFieldTextChangedListener { seen += it }

        field.type("rider@mail.example")

        assertEquals(listOf("rider@mail.example"), seen)
        assertEquals("rider@mail.example", field.getText())
        // The NON_STICKY ERROR status reads as an empty string after typing.
        assertEquals("", field.getStatusText())

        val sticky = shownField(StatusType.WARNING, StatusBehaviour.STICKY)
        sticky.type("rider@mail.example2")

        assertEquals("rider@mail.example2", sticky.getText())
        // The STICKY WARNING status still shows emailVerified after typing.
        assertEquals(activity.getString(R.string.emailVerified), sticky.getStatusText())
    }
}
