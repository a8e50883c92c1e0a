/*
 * Robolectric checks on the widgets, using the application context. Both theme fonts resolve. A
 * BODY_1 OctopusText turns its TextLink into one ClickableSpan. A TITLE_1 text refuses links with
 * a toast and keeps its earlier text. A disabled OctopusCheckBox is faded to 0.38 alpha.
 */
package com.aldenor.octopus.widget

import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.core.content.res.ResourcesCompat
import com.aldenor.octopus.common.FontWeights
import com.aldenor.octopus.common.text.TextLink
import com.aldenor.octopus.common.text.TextType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OctopusWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theThemeFontsAreThere() {
        assertNotNull(ResourcesCompat.getFont(context, FontWeights.REGULAR))
        assertNotNull(ResourcesCompat.getFont(context, FontWeights.BOLD))
    }

    @Test
    fun aBodyTextMakesItsLinkClickable() {
        var clicks = 0
        // The type is set before linking, because links are accepted only for body text types.
        val text = OctopusText(context).apply { setTextType(TextType.BODY_1) }

        text.setLinkifiedText("Read the terms", listOf(TextLink("terms") { clicks++ }))

        // Collects spans over the whole text; single throws unless exactly one clickable span was
        // made.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // Calls the span directly, so the link's lambda runs once.
        spans.single().onClick(text)
        assertEquals(1, clicks)
    }

    @Test
    fun aTitleRefusesLinksAndKeepsItsText() {
        val text = OctopusText(context).apply {
            setTextType(TextType.TITLE_1)
            setText("Title")
        }

        // Unlike a missing link word, which leaves the text empty, a title type keeps its existing
        // "Title".
        text.setLinkifiedText("Read the terms", listOf(TextLink("terms") {}))

        assertEquals("Title", text.text.toString())
        assertEquals("You can only use links in \"Body1\" and \"Body2\" text types!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDisabledCheckBoxIsFaded() {
        // An empty attribute set, so only the widget's defaults apply.
        val checkBox = OctopusCheckBox(context, Robolectric.buildAttributeSet().build())

        checkBox.isEnabled = false

        // 0.38 is the alpha the widget sets when disabled.
        assertEquals(0.38f, checkBox.alpha)
    }
}
