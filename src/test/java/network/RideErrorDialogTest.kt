/*
 * Shows a ride connection error's dialog in a Robolectric activity and checks the dialog's message
 * and its positive button. The message must be the connection error string followed by the code in
 * brackets: code 503 appends " [503]". Clicking the positive button must run the given lambda.
 */
package network

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import app.resources.ResourceIds
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.showRideErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A ride error's dialog: its message carries the error code, its positive button runs the action. */
@RunWith(RobolectricTestRunner::class)
class RideErrorDialogTest {
    @Test
    fun aConnectionErrorShowsItsCodeAndItsButtonRunsTheAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var retried = false

        ElvoZoError.ConnectionError(503).showRideErrorDialog(activity) { retried = true }

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(ResourceIds.connectionErrorMessage) + " [503]", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains the main looper so any work the click posted has run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(retried)
    }
}
