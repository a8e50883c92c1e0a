/*
 * Adds a back camera to the shadow CameraManager, grants location and camera permissions, starts
 * MapActivity and clicks the vehicle card through the map fragment's data binding. That click must
 * start an activity for result. Its intent then builds QrScannerActivity. An IME search action on
 * the untouched code field must bring up the snackbar with qrScannerInvalidCode. Controllers go
 * into opened in start order and are torn down in reverse.
 */
package uibase

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import standin.platform.PlatformServer
import java.time.Duration

/** The base's error display on a screen the map opens: the scanner's presenter reports a code it can't read, the scanner shows it in the top snackbar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ScannerErrorSnackbarTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the class. Its base URL is published under
            // PlatformServer.BASE_URL_PROPERTY before any test runs.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Every controller built by the test, in start order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // Reversed so the scanner is destroyed before the map that started it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    @Test
    fun anEmptyCodeSubmittedInTheScannerShowsTheInvalidCodeSnackbar() {
        val app = RuntimeEnvironment.getApplication()
        // The characteristics carry only a sensor orientation. The camera is registered under id
        // "0" before the scanner activity is created.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The map screen is the primary navigation fragment of the NavHost's child manager. Either
        // !! throws if the map is not showing yet.
        val mapScreen = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // The card is reached through the fragment's data binding rather than by a findViewById
        // lookup.
        DataBindingUtil.getBinding<FragmentMapBinding>(mapScreen.requireView())!!.mapControls.vehicleCardLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the activity started for result but does not launch it. The recorded
        // intent is used to build the scanner below.
        val started = shadowOf(map).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, started.intent).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Uses the same lookup as the map: the scanner screen is its container's primary
        // navigation fragment.
        val scan = scanner.supportFragmentManager.findFragmentById(R.id.qr_scanner_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment!!

        // Fires the search action without typing anything, so whatever the field holds, here
        // empty, is submitted.
        scan.requireView().findViewById<EditText>(R.id.vehicleCodeInput).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The snackbar may appear only after further work, so the loop sleeps 10 ms and advances
        // the looper 20 ms until the snackbar's text view exists, giving up after 5 seconds. If
        // the view never appears, reading its text below throws.
        val end = System.currentTimeMillis() + 5_000
        while (scanner.findViewById<TextView>(R.id.snackbar_text) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        assertEquals(app.getString(R.string.qrScannerInvalidCode), scanner.findViewById<TextView>(R.id.snackbar_text).text.toString())
    }
}
