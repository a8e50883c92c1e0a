package shop

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.featureflags2.ViewIds
import app.result.SharedPreferencesManager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import featureflags.FeatureFlagRepository
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import testing.StartedMapTest

/** A vehicle's price on screen: scanned outside the city, its fee to take it (the stand-in's pricing) shows in the scanner's sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ScanRelocationFeeTest : StartedMapTest() {
    @Test
    fun aVehicleScannedOutsideTheCityShowsItsFee() {
        // The vehicle and the rider's location, both at 53.0, 13.4, lie outside the area set here,
        // since 53.0 is beyond its 52.4 to 52.6 span.
        server.setCityArea(52.4, 13.2, 52.6, 13.6)
        // 4712 is the code typed into the scanner further down.
        server.addVehicle("v-far", 4712, "escooter", 53.0, 13.4, 80)
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // The flag is written into the app's preference store under the repository's PREFIX before
        // any screen is opened.
        koin.get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + "rentable_oba_vehicles", true)
        (koin.get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(53.0, 13.4))
        // Registers camera "0" with a sensor orientation of 90 and grants the camera and location
        // permissions, so the scanner has a camera it may use.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // The controller is also stored in the base class's opened property.
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The map screen is the primary navigation fragment inside the nav host fragment.
        val mapScreen = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // A click on the vehicle card's layout makes the map start an activity for result. The
        // scanner below is built from that intent.
        DataBindingUtil.getBinding<FragmentMapBinding>(mapScreen.requireView())!!.mapControls.vehicleCardLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records the started intent instead of launching it, so the scanner is built
        // from the recorded intent here.
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, shadowOf(map).nextStartedActivityForResult.intent).setup()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            val scan = scanner.get().supportFragmentManager.findFragmentById(R.id.qr_scanner_fragment_container)!!
                .childFragmentManager.primaryNavigationFragment!!
            val code = scan.requireView().findViewById<EditText>(R.id.vehicleCodeInput)
            code.setText("4712")
            // IME_ACTION_SEARCH submits the typed code as the keyboard's search key would.
            code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            fun sheet() = scanner.get().supportFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet?
            val end = System.currentTimeMillis() + 10_000
            while (sheet()?.dialog == null && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            // The description is found inside the sheet's root view, both through ViewIds.
            val description = sheet()!!.dialog!!.findViewById<View>(ViewIds.bsV2Root).findViewById<TextView>(ViewIds.description)
            // The stand-in's tariff charges 25.00 EUR outside the business area.
            assertEquals(app.getString(R.string.galriRixDescription, "€25"), description.text.toString())
        } finally {
            // The finally block tears the scanner down even when the lookup or the assertion
            // fails.
            scanner.pause().stop().destroy()
        }
    }
}
