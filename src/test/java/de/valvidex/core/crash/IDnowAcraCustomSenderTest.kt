/*
 * Checks that ACRA's sender factory starts the crash-handling activity, and that this activity's
 * restart button starts the app's splash screen and finishes itself.
 */
package de.valvidex.core.crash

import org.acra.config.CoreConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ACRA's sender factory opens the crash screen; its restart button starts the app's launcher screen and closes. */
@RunWith(RobolectricTestRunner::class)
class IDnowAcraCustomSenderTest {
    @Test
    fun crashScreenRestartsApp() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs for its side effect: the shadow application records the activity it
        // starts.
        IDnowAcraCustomSender().create(app, CoreConfiguration())
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(IDnowCrashHandlingActivity::class.java.name, opened.component!!.className)

        // Built from the recorded intent, so the activity runs just as the sender started it.
        val activity = Robolectric.buildActivity(IDnowCrashHandlingActivity::class.java, opened).setup().get()
        activity.findViewById<android.view.View>(de.valvidex.render.R.id.restart_button).performClick()
        assertEquals("com.aldenor.app.ui.splash.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // Finishing keeps the crash screen from staying behind the restarted app.
        assertTrue(activity.isFinishing)
    }
}
