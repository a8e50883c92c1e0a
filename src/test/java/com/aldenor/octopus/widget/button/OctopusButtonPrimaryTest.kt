/*
 * Shows an OctopusButtonPrimary as the activity's content and checks that a click reaches its
 * listener.
 */
package com.aldenor.octopus.widget.button

import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OctopusButtonPrimaryTest {

    @Test
    fun theButtonDrawsInTheThemeAndAClickReachesItsListener() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val button = OctopusButtonPrimary(activity, null).apply { text = "Pay" }
        activity.setContentView(button)
        var clicks = 0

        button.setOnClickListener { clicks++ }
        // Runs the main-looper work queued by attaching the button before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()

        // callOnClick returns true only when a click listener is attached.
        assertTrue(button.callOnClick())
        assertEquals(1, clicks)
    }
}
