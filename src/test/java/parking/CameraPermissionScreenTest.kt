package parking

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The QR scanner's camera permission screen, the start of the scanner's graph when the map opens it: allow asks for the camera, close leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class CameraPermissionScreenTest : StartedMapTest() {

    @Test
    fun allowAsksForTheCameraAndCloseLeaves() {
        // Started by a plain intent, as the map's scan button starts it, without the camera allowed.
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QrScannerActivity::class.java)).setup()
        val activity = scanner.get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.qr_scanner_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

        screen.findViewById<Button>(R.id.allow_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        screen.findViewById<Button>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
        scanner.pause().stop().destroy()
    }
}
