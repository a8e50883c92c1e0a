/*
 * Checks that an OctopusBadgeText uses content_inverse by default and content_warning once
 * badgeTextType is WARNING.
 */
package com.aldenor.octopus.widget

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.banner.LabelStyle
import com.aldenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OctopusBadgeTextTest {

    @Test
    fun onlyTheWarningBadgeTakesItsOwnTextColour() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val badge = OctopusBadgeText(activity).apply { text = "New" }

        assertEquals(ContextCompat.getColor(activity, R.color.content_inverse), badge.currentTextColor)
        // The setter updates currentTextColor at once, with no layout pass needed before the
        // assert.
        badge.badgeTextType = LabelStyle.WARNING
        assertEquals(ContextCompat.getColor(activity, R.color.content_warning), badge.currentTextColor)
    }
}
