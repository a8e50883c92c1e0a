/*
 * Drives the map's scan button into the QR scanner and checks the codes typed into the scanner's
 * field. An unknown code keeps the scanner open with a message. A known code finishes the scanner
 * with the code as its result, and that result, handed back to the map, selects the matching
 * vehicle. A non-rentable vehicle's code, with a flag turned on in shared preferences, shows a
 * bottom sheet instead. A local server runs for the whole class, and every activity built is
 * tracked so it can be torn down and Koin stopped after each test.
 */
package parking

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.featureflags2.ViewIds
import app.result.SharedPreferencesManager
import app.resources.ResourceIds
import androidx.databinding.DataBindingUtil
import app.qrscanner2.QrScannerFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import featureflags.FeatureFlagRepository
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowCameraCharacteristics
import standin.platform.PlatformServer
import java.time.Duration

/**
 * The map's scan button: the camera allowed, the scanner opens; a code typed in comes back to the map, which shows its vehicle.
 * A taken vehicle's code, with the unavailable-sheet flag on, opens the Octopus bottom sheet in the scanner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapQrScanTest {
    companion object {
        /**
         * Started once per class and shared by both tests, so each test adds vehicles with ids and
         * codes of its own.
         */
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Its base URL is published as a system property before any test builds an activity.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Filled in build order: the map first, then the scanner.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // Reversed, so the scanner is destroyed before the map that started it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // Runs the work the teardown queued before Koin goes away.
        shadowOf(Looper.getMainLooper()).idle()
        // Clears Koin's global context, so the next test's application starts without the one from
        // this test.
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        // A wall-clock limit of 5 seconds. When it runs out the loop just returns, and the
        // assertion after the call reports the failure.
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Runs main-looper tasks due within the next 20 ms of virtual time, so delayed posts
            // also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * These `lateinit` fields are set only by `openScanner`, so each test must call it before
     * reading them.
     */
    private lateinit var map: MapActivity
    private lateinit var binding: FragmentMapBinding
    private lateinit var started: ShadowActivity.IntentForResult
    private lateinit var scanner: QrScannerActivity

    /** Opens the map, taps its scan button and opens the scanner it asks for; returns the scanner's code field. */
    private fun openScanner(): EditText {
        // The device's back camera, whose orientation the scanner reads for each frame.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        // A sensor orientation of 90 degrees is set, because the scanner reads this value for each
        // frame.
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        // Registers the camera under id "0", so the camera manager lists one camera.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // With location and camera already granted, neither the map nor the scanner stops to ask
        // for permission.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        map = Robolectric.buildActivity(MapActivity::class.java).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val mapScreen = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // Throws if the map fragment's view is not data-bound.
        binding = DataBindingUtil.getBinding<FragmentMapBinding>(mapScreen.requireView())!!
        binding.mapControls.vehicleCardLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This consumes the started intent. The returned value is kept so that `receiveResult` can
        // route the scanner's result back to the same request.
        started = shadowOf(map).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, started.intent.component!!.className)

        // The camera is allowed, so the permission step goes straight on to the scanner.
        scanner = Robolectric.buildActivity(QrScannerActivity::class.java, started.intent).also { opened += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The scanner's screen is the primary navigation fragment inside the fragment that hosts
        // the container.
        val scan = scanner.supportFragmentManager.findFragmentById(R.id.qr_scanner_fragment_container)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(scan is QrScannerFragment)
        return scan!!.requireView().findViewById(R.id.vehicleCodeInput)
    }

    @Test
    fun aCodeTypedInTheScannerShowsItsVehicleOnTheMap() {
        server.addVehicle("v-7", 4711, "escooter", 52.52, 13.405, 80)
        val code = openScanner()
        // A code no vehicle has: the scanner's message bar says so, and the scanner stays open.
        code.setText("4712")
        // Fires the field's editor action as a keyboard search key would, which submits the code.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Stays null until the message bar is inflated into the scanner's window.
        val message = { scanner.window.decorView.findViewById<TextView>(ViewIds.SNACKBAR_TEXT)?.text?.toString() }
        idleUntil { message() != null }
        assertEquals(app.getString(ResourceIds.qrScannerNotOurVehicle), message())
        code.setText("4711")
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { scanner.isFinishing }
        // The -1 default makes a missing `vehicle_code` extra fail the comparison with 4711.
        assertEquals(4711, shadowOf(scanner).resultIntent.getIntExtra("vehicle_code", -1))

        // Hands the scanner's code and intent back to the map as the answer to its own request.
        shadowOf(map).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idleUntil { binding.vehicleCardViewModel!!.vehicle != null }
        // "v-7" is the vehicle added with code 4711, so the map resolved the code through the
        // server.
        assertEquals("v-7", binding.vehicleCardViewModel!!.vehicle!!.id)
    }

    @Test
    fun aTakenVehicleScannedWithTheSheetFlagOnShowsTheUnavailableSheet() {
        // `isRentable = false` makes the scanned vehicle unavailable to rent.
        server.addVehicle("v-8", 4713, "escooter", 52.52, 13.405, 80, isRentable = false)
        // The flag is written under `FeatureFlagRepository.PREFIX` plus its key before the scanner
        // is opened.
        GlobalContext.get().get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + "qr_scanner_error_message", true)
        val code = openScanner()
        code.setText("4713")
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun sheet() = scanner.supportFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet?
        idleUntil { sheet()?.dialog != null }
        // Both texts are read from under this root view in the sheet's dialog.
        val root = sheet()!!.dialog!!.findViewById<View>(ViewIds.bsV2Root)
        // Compared with the app's strings, so the check holds in any locale.
        assertEquals(app.getString(ResourceIds.ld), root.findViewById<TextView>(ViewIds.title).text.toString())
        assertEquals(app.getString(ResourceIds.jd), root.findViewById<TextView>(ViewIds.description).text.toString())
    }
}
