package p2

import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.featureflags2.ViewIds
import com.aldenor.app.R
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.demo.OctopusDemoActivity
import com.aldenor.octopus.demo.OctopusDemoFragment
import com.aldenor.octopus.widget.OctopusText
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FontsTest {

    @Test
    fun theDemoSheetShowsItsBoldTitleAndRegularTextInTheThemeFonts() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()
        val demo = OctopusDemoFragment.newInstance(0)
        activity.supportFragmentManager.beginTransaction().replace(ViewIds.fragment_container, demo).commitNow()
        demo.requireView().findViewById<View>(ViewIds.showPositiveOnly).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = demo.childFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        val root = sheet.dialog!!.findViewById<View>(ViewIds.bsV2Root)
        val bold = ResourcesCompat.getFont(activity, R.font.octopus_bold)
        val regular = ResourcesCompat.getFont(activity, R.font.octopus_regular)

        assertNotSame(bold, regular)
        assertSame(bold, root.findViewById<OctopusText>(ViewIds.title).typeface)
        assertSame(regular, root.findViewById<OctopusText>(ViewIds.description).typeface)
    }
}
