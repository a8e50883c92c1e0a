package com.aldenor.octopus.demo

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.showcase.ViewIds
import com.aldenor.octopus.widget.OctopusNavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import showcase.DemoItems

@RunWith(RobolectricTestRunner::class)
class OctopusDemoActivityTest {

    @Test
    fun opensWithTheNavBarFromXmlAndTheDemoList() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()

        assertEquals("Design system demo", activity.findViewById<OctopusNavBar>(ViewIds.navigation_bar).getTitle())
        assertEquals(DemoItems.items().size, activity.findViewById<RecyclerView>(ViewIds.rv_items).adapter!!.itemCount)
    }

    @Test
    fun backRestoresLightModeAndFontScaleAndCloses() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()
        activity.resources.configuration.fontScale = 2.0f
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        activity.onBackPressed()

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(1.0f, activity.resources.configuration.fontScale)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFontScaleOutsideTheTableCountsAsNormal() {
        assertEquals(FontScaler.FontScale.NORMAL, FontScaler.FontScale.fromFactor(1.3f))
        assertEquals(FontScaler.FontScale.X_LARGE, FontScaler.FontScale.fromFactor(2.0f))
    }
}
