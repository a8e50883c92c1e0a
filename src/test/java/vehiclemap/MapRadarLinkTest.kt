/*
 * Opens the map activity with a view intent for the radar link, after turning the radar flag on
 * through the base class and granting location and notification permissions. The test checks that
 * the map started the radar activity. It then builds that activity from the captured intent and
 * checks that its container holds EvsaDexFragment.
 */
package vehiclemap

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.featureflags2.RadarV2RetentionFeature
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.radar.ui.RadarActivity
import evsadex.EvsaDexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The radar link opens the map, which opens the radar's home while the radar flag is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRadarLinkTest : parking.StartedMapEndRide() {
    @Test
    fun theRadarLinkOpensTheRadarHome() {
        flagsOn(RadarV2RetentionFeature.key)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/radar"))
        // The link is passed as the activity's launch intent. The idle call after setup lets the
        // map's posted work run before the test looks at what it started.
        val map = Robolectric.buildActivity(MapActivity::class.java, link).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the next intent the map started. If the map started nothing, it is null and the
        // test fails on the following line.
        val radar = shadowOf(map).nextStartedActivity
        assertEquals(RadarActivity::class.java.name, radar.component!!.className)
        // Built from the exact intent the map sent, so any extras the map put on it reach the
        // radar activity.
        val home = open(RadarActivity::class.java, radar).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.radar_fragment_container) is EvsaDexFragment)
        // Finishes the radar activity, which the base class does not track through opened.
        home.finish()
    }
}
