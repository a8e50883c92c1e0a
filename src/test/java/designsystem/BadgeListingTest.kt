/*
 * Composes badges under the theme in a plain activity and checks which background
 * resolveBackgroundColor picks for each style. Colours can only be read inside the composition, so
 * each test copies them into local variables and asserts only after the main looper has idled and
 * the content has composed. The expected colours come from the theme itself and from the same
 * colour and drawable resources used elsewhere.
 */
package designsystem

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import app.banner.LabelStyle
import app.ui.theme.OctopusTheme
import badge.OctopusBadgeListing
import badge.resolveBackgroundColor
import com.aldenor.app.R
import com.aldenor.octopus.common.OctopusStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BadgeListingTest {

    @Test
    fun aListingRendersAndALightBadgeTakesTheLightBackground() {
        // setup() takes the activity to resumed, so the content composes as soon as the looper
        // idles.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val seen = mutableMapOf<OctopusStyle, Color>()
        var light = Color.Unspecified
        val view = ComposeView(activity).apply {
            setContent {
                OctopusTheme {
                    // Read inside OctopusTheme, since the theme's colours exist only within its
                    // composition.
                    light = OctopusTheme.colors.badgeListingLight
                    // Every style value is resolved, so one composition covers both the LIGHT and
                    // the DARK assertions.
                    OctopusStyle.values().forEach { seen[it] = resolveBackgroundColor(it) }
                    OctopusBadgeListing(text = "Rides", count = 3, style = OctopusStyle.LIGHT)
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(light, seen[OctopusStyle.LIGHT])
        assertNotEquals(light, seen[OctopusStyle.DARK])
        // The composed listing shows up as the single child that ComposeView adds.
        assertEquals(1, view.childCount)
    }

    /** The background colour that the theme gives a badge of this style. */
    private fun resolvedBackground(style: LabelStyle): Pair<ComponentActivity, Color> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var background = Color.Unspecified
        // Only the colour is composed; no badge is drawn.
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                OctopusTheme { background = resolveBackgroundColor(style) }
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is returned with the colour so callers read resources through the same
        // context.
        return activity to background
    }

    @Test
    fun aDestructiveBadgeTakesTheDestructiveRed() {
        val (activity, destructive) = resolvedBackground(LabelStyle.DESTRUCTIVE)
        // A resource colour int is wrapped in Color so it compares with the composed value.
        assertEquals(Color(ContextCompat.getColor(activity, R.color.octopus_text_destructive)), destructive)
    }

    @Test
    fun aWarningBadgeTakesTheWarningBackgroundOfTheViewBadge() {
        val (activity, warning) = resolvedBackground(LabelStyle.WARNING)
        val viewBadge = ContextCompat.getDrawable(activity, LabelStyle.WARNING.backgroundRes) as GradientDrawable
        // The composed warning badge has to match the fill of the drawable used as the warning
        // background.
        assertEquals(Color(viewBadge.color!!.defaultColor), warning)
    }
}
