package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The activities a test opens, closed after it. A screen left open keeps its timed Compose effects (snackbar, countdown,
 * counters) running; one resuming on Compose's main dispatcher between two tests is dropped by Robolectric's reset and
 * leaves that JVM-wide dispatcher stuck, so no later Compose screen draws.
 */
class Screens {
    private val opened = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { opened += it }

    /** Destroys the screens still open (last first), unpauses the Choreographer and runs what the main looper holds. */
    fun close() {
        opened.asReversed().filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        opened.clear()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
