/*
 * Checks that setLinkifiedText, given a link word that the text does not contain, shows a warning
 * toast and sets no text.
 */
package com.aldenor.octopus.widget

import androidx.activity.ComponentActivity
import com.aldenor.octopus.common.text.TextLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OctopusTextTest {

    @Test
    fun aLinkWhoseWordsAreNotInTheTextIsRefusedWithAWarning() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val text = OctopusText(activity)

        // "privacy" does not occur in "Read the terms".
        text.setLinkifiedText("Read the terms", listOf(TextLink("privacy") {}))

        assertEquals("Invalid link config. Link parameters are missing from the text!", ShadowToast.getTextOfLatestToast())
        // The text ends up empty rather than showing the unlinked sentence.
        assertEquals("", text.text.toString())
    }
}
