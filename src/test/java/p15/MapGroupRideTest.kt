package p15

import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.location.LocationTextSource
import app.mivotro.DalriTecTermsSheet
import app.qrscanner2.QrScannerFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import app.databinding2.BaseLottieHeaderBinding
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import java.time.Duration

/** The map's group ride button: in a country the rider has not taken group rides up in, the terms first; accepted, the scanner opens for the group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapGroupRideTest : StartedMapTest() {
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theGroupRideButtonOpensTheTermsThenTheGroupScanner() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit().putBoolean("feature_flag.group_ride", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device's country (the geocoder of the device's position).
        loadKoinModules(module { single<LocationTextSource> { object : LocationTextSource { override fun getCurrentLocationText() = Single.just("DE") } } })
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map: Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val button = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!.mapControls.dalriTecButton
        assertTrue(button.isShown)

        button.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("DalriTecTermsFragment")?.view != null }
        val terms = map.childFragmentManager.findFragmentByTag("DalriTecTermsFragment") as DalriTecTermsSheet
        DataBindingUtil.getBinding<BaseLottieHeaderBinding>(terms.requireView())!!.primaryButton.callOnClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val scanner = shadowOf(activity).nextStartedActivity
        assertEquals(QrScannerActivity::class.java.name, scanner.component!!.className)
        val input = scanner.getParcelableExtra<QrScannerInputData>(QrScannerFragment.ARG_INPUT_DATA)!!
        assertEquals(QrScannerOpenedSource.GROUP_RIDE, input.openedFrom)
        assertEquals("Scan the first vehicle of your group", input.title)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
