/*
 * Shows the dialog that CancelableDialogFactory builds on a themed AppCompatActivity, then drains
 * the main looper so the fragment's view exists. It checks the formatted description, the switch
 * state and that the dialog can't be cancelled. It then clicks the dialog's button and drains
 * again to confirm the fragment was removed.
 */
package uibase

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.legacy.ui.map.CancelableDialogFactory
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.octopus.widget.OctopusSwitch
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** No file opens the beginner mode dialog (README, UI base classes): built by its own factory, it shows the speed limit and the switch as passed; its button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class GalvaRenDialogTest {
    /**
     * Clears the global Koin context after each test, because startKoin throws when one is already
     * running.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun showsSpeedAndSwitch() {
        // setTheme must run before setup() creates the activity's views, or the AppCompat widgets
        // would find no theme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // The factory is invoked directly. Its first argument is the speed text the description is
        // formatted with, and the second is the switch's initial checked state.
        val dialog = CancelableDialogFactory("15 km/h", true)()
        dialog.show(activity.supportFragmentManager, "galvaRen")
        // show() only commits a fragment transaction. Idling the main looper runs that
        // transaction, so requireView() below has a view.
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals(activity.getString(R.string.beginner_mode_limit_info, "15 km/h"), root.findViewById<OctopusText>(R.id.galvaRenDescription).text.toString())
        assertTrue(root.findViewById<OctopusSwitch>(R.id.galvaRenSwitch).isChecked)
        assertFalse(dialog.isCancelable)

        // callOnClick runs the listener directly, without touch events. The looper is idled again
        // so the dismissal is applied before isAdded is read.
        root.findViewById<OctopusButtonPrimary>(R.id.galvaRenButton).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
