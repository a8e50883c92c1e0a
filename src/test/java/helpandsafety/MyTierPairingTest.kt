/*
 * Opens PairingActivity through Screens under Robolectric and polls until the scan and form reach
 * the main thread. Whether a scooter is in range is set through ScooterBleManager's static
 * scooterInRange before the screen opens, and is cleared with Koin after each test. waitUntil is
 * shared by all three tests and fails the test if its condition is still false after 15 seconds.
 */
package helpandsafety

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding5.InputBinding
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.mytier.ui.pairing.PairingActivity
import com.aldenor.mytier.ui.pairing.passwordinput.PasswordInputFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scooter.ble.ScooterBleManager
import storage2.VehiclePrefs
import testing.Screens

/**
 * The pairing's error paths: with no scooter in range the scan tells the rider to move closer; a password the scooter
 * does not answer marks the form failed and it stays, with no vehicle stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MyTierPairingTest {

    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        ScooterBleManager.scooterInRange = null
        stopKoin()
    }

    /**
     * Checks before sleeping, so a condition already true returns at once; the final assertTrue
     * turns a timeout into a failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun withNoScooterInRangeTheScanShowsTooFarAway() {
        val pairing = screens.open(PairingActivity::class.java).setup().get()
        // The snackbar's text view exists only once a snackbar is shown, so finding it is the
        // signal.
        waitUntil { pairing.findViewById<TextView>(R.id.snackbar_text) != null }
        assertEquals(pairing.getString(R.string.error_too_far_away), pairing.findViewById<TextView>(R.id.snackbar_text).text.toString())
    }

    @Test
    fun aPasswordTheScooterDoesNotAnswerMarksTheFormFailed() {
        // The scooter answers to 000000; the 123456 typed below is not that password.
        ScooterBleManager.scooterInRange = ScooterBleManager.Scooter("00:11:22:33:44:55", "000000")
        val host = screens.open(PairingActivity::class.java).setup().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is PasswordInputFragment }
        val form = DataBindingUtil.getBinding<InputBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        form.executePendingBindings()
        // Before any submit the error title is hidden.
        assertEquals(View.GONE, form.titleText.visibility)

        form.inputField.setText("123456")
        shadowOf(Looper.getMainLooper()).idle()
        form.submitButton.callOnClick()
        // Bindings are flushed on each poll so each check reads the visibility the view model last
        // gave.
        waitUntil { form.executePendingBindings(); form.titleText.visibility == View.VISIBLE }
        // A failed password leaves the form on screen and stores no vehicle.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PasswordInputFragment)
        assertNull(GlobalContext.get().get<VehiclePrefs>().getVehicle().blockingGet())
    }

    @Test
    fun refusedBluetoothPermissionsStartNoEnableRequest() {
        ScooterBleManager.scooterInRange = ScooterBleManager.Scooter("00:11:22:33:44:55", "000000")
        val pairing = screens.open(PairingActivity::class.java).setup().get()
        val host = pairing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is PasswordInputFragment }
        // Drains every intent started so far, so the check below sees only what the permission
        // result starts.
        while (shadowOf(pairing).nextStartedActivity != null) Unit

        // The fragment's handler is called directly with both permissions denied, as the system
        // would report a refusal.
        host.childFragmentManager.primaryNavigationFragment!!.onRequestPermissionsResult(
            456, // the form's Bluetooth request
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED),
        )

        assertNull(shadowOf(pairing).nextStartedActivity)
    }
}
