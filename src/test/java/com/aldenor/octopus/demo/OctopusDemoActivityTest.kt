/*
 * Exercises OctopusDemoActivity: the title and list it opens with, opening the icon demo from the
 * list, back from the list versus back from a demo, and how FontScaler maps scale factors. The
 * helper openTheIconRow measures and lays out the RecyclerView by hand, because RecyclerView
 * creates no view holders until it has a size. Night mode and font scale are changed before back,
 * and the test expects back to restore both.
 */
package com.aldenor.octopus.demo

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.icons.Icon
import app.showcase.ThemeAdapter
import app.showcase.ViewIds
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.widget.OctopusNavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import showcase.DemoItems
import testing.Screens

@RunWith(RobolectricTestRunner::class)
class OctopusDemoActivityTest {

    @Test
    fun opensWithTheNavBarFromXmlAndTheDemoList() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()

        // The nav bar title, as read from the activity's layout.
        assertEquals("Design system demo", activity.findViewById<OctopusNavBar>(ViewIds.navigation_bar).getTitle())
        // One row per entry of DemoItems.items().
        assertEquals(DemoItems.items().size, activity.findViewById<RecyclerView>(ViewIds.rv_items).adapter!!.itemCount)
    }

    @Test
    fun theIconRowOpensTheIconsInBothStyles() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()
        openTheIconRow(activity)

        // The imported ViewIds is app.showcase's, while the two lists below use
        // app.featureflags2.ViewIds.
        assertEquals("OctopusIcon", activity.findViewById<TextView>(ViewIds.tv_title).text.toString())
        val themes = activity.findViewById<RecyclerView>(app.featureflags2.ViewIds.themeList).adapter as ThemeAdapter
        val badges = activity.findViewById<RecyclerView>(app.featureflags2.ViewIds.badgeList).adapter as ThemeAdapter
        // The themes list has one row for each Icon value.
        assertEquals(Icon.values().size, themes.itemCount)
        // The two lists differ only in style: DYNAMIC for themes and LIGHT for badges.
        assertEquals(OctopusStyle.DYNAMIC to OctopusStyle.LIGHT, themes.style to badges.style)
    }

    @Test
    fun backRestoresLightModeAndFontScaleAndCloses() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()
        // Scale 2.0 and night mode YES are set so that back has something to undo.
        // AppCompatDelegate's default night mode is process-wide.
        activity.resources.configuration.fontScale = 2.0f
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // With no demo open, back resets to MODE_NIGHT_NO and a scale of 1.0 and then finishes.
        activity.onBackPressed()

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(1.0f, activity.resources.configuration.fontScale)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromADemoReturnsToTheList() {
        val screens = Screens()
        val activity = screens.open(OctopusDemoActivity::class.java).setup().get()
        openTheIconRow(activity)

        // With a demo open, back returns to the list; idle runs the pending fragment pop before
        // the check.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        screens.close()
    }

    @Test
    fun aFontScaleOutsideTheTableCountsAsNormal() {
        // 1.3 falls outside the table and counts as NORMAL, while 2.0 maps to X_LARGE.
        assertEquals(FontScaler.FontScale.NORMAL, FontScaler.FontScale.fromFactor(1.3f))
        assertEquals(FontScaler.FontScale.X_LARGE, FontScaler.FontScale.fromFactor(2.0f))
    }

    /** Lays the demo list out and opens its icon row. */
    private fun openTheIconRow(activity: OctopusDemoActivity) {
        val rows = activity.findViewById<RecyclerView>(ViewIds.rv_items)
        // Builds an EXACTLY measure spec for a size in pixels.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        rows.measure(exactly(1080), exactly(1920))
        // Measured and laid out at 1080 by 1920 px, so the visible rows get view holders.
        rows.layout(0, 0, 1080, 1920)
        // Position 1 is the icon row; !! fails if that holder was not laid out.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
