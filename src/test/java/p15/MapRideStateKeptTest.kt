package p15

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The ride started on the map is kept as the app's ride state: the map's help in the ride reports the ride's vehicle, in the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRideStateKeptTest : StartedMapTest() {
    @Test
    fun theHelpInARideStartedOnTheMapReportsTheRidesVehicle() {
        server.paymentMethods.addCard("Visa", "visa")
        val map = startFromTheCard("v-2001")
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
        waitOnMain { binding.inRidePanel.isShown }

        binding.mapControlsViewModel!!.onHelpClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val report = shadowOf(map.requireActivity()).nextStartedActivity
        assertEquals(IssueReportEntryPoint.IN_RIDE, report.getParcelableExtra<IssueReportEntryPoint>("reportEntryPoint"))
        assertEquals(2001, report.getIntExtra("vehicleCode", -1))
    }
}
