/*
 * Builds on StartedMapTest: it adds a vehicle to the server, signs in, saves a fake location and
 * grants location before opening the map. The map's help control starts IssueReportActivity. With
 * no vehicle chosen, the report asks the QR scanner for one, and the test answers with the
 * vehicle's code. The report then loads its damage chips. The test ticks the first chip, sends it,
 * and checks that the server's damage list names the vehicle.
 */
package helpandsafety

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.issuereport.IssueReportActivity
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.shell.model.UserLocation
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.auth.FirebaseAuth
import datasource.FakeLocationDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.StartedMapTest
import java.net.URL

/** The map's help opens the issue report: the vehicle scanned there loads its damage types, and the ticked one is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapIssueReportTest : StartedMapTest() {
    private var report: ActivityController<IssueReportActivity>? = null

    @After
    fun closeReport() {
        report?.pause()?.stop()?.destroy()
    }

    /**
     * Up to 100 rounds of idling, checking, then sleeping 50 ms, about 5 s in all. It returns
     * early once condition holds and never fails by itself.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theHelpOpensTheReportOfTheScannedVehicleAndSendsTheTickedDamage() {
        // 3001 is the code that the scanner result returns below.
        server.addVehicle("v-damaged", 3001, "escooter", 52.52, 13.405, 80)
        FirebaseAuth.getInstance().signInWithCustomToken("rider-report")
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.405))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // The map screen is the primary navigation fragment inside the nav host's child fragment
        // manager.
        val mapFragment = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        DataBindingUtil.getBinding<FragmentMapBinding>(mapFragment.requireView())!!.mapControlsViewModel!!.onHelpClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val opening = shadowOf(map).nextStartedActivity
        assertEquals(IssueReportActivity::class.java.name, opening.component!!.className)

        // No vehicle is chosen on the map, so the report asks the scanner for one.
        val activity = Robolectric.buildActivity(IssueReportActivity::class.java, opening).also { report = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, scan.intent.component!!.className)
        // Sends RESULT_OK with vehicle_code 3001, the code of the vehicle added at the start.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("vehicle_code", 3001))

        val chips = activity.findViewById<FlexboxLayout>(R.id.chipsLayout)
        waitFor { chips.childCount > 0 }
        // Ticks whichever damage type comes first.
        chips.getChildAt(0).performClick()
        activity.findViewById<Button>(R.id.sendButton).performClick()
        // findViewById returns null until the okay button is in the layout.
        waitFor { activity.findViewById<Button>(R.id.okayButton) != null }
        assertTrue(activity.findViewById<Button>(R.id.okayButton).isShown)
        // The response body is also the assertion message, so a failure prints what the server
        // kept.
        val kept = URL(server.baseUrl + "v1/damages?maxAge=24").readText()
        assertTrue(kept, kept.contains("v-damaged"))
    }
}
