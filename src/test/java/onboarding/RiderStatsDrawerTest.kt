/*
 * Checks that a signed-in rider's drawer entry leads to their ride stats, using the app's real
 * application class. It first fills the base class's `server` with a card and three rentals, each
 * started and then ended over plain HTTP. It then signs in, switches the stats flag on through
 * shared preferences and fixes the device location. Next it opens the map, opens the drawer and
 * clicks the rider stats entry. The intent that click records is checked to target
 * PririNixActivity, which the test then builds from that intent to find the home fragment and the
 * ride count.
 */
package onboarding

import android.Manifest
import android.os.Looper
import app.result.SharedPreferencesManager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.pririnix.ui.PririNixActivity
import com.aldenor.shell.model.UserLocation
import com.google.firebase.auth.FirebaseAuth
import datasource.FakeLocationDataSource
import featureflags.FeatureFlagRepository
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
import rider.stats2.PririNixHomeFragment
import testing.StartedMapTest
import testing.click
import testing.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** A signed-in rider with three ended rides and the stats flag on: the drawer's rider stats entry opens their stats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RiderStatsDrawerTest : StartedMapTest() {
    /**
     * The stats screen's controller. It stays null until the test builds that screen, and `close`
     * tears it down only when it was set.
     */
    private var stats: ActivityController<PririNixActivity>? = null

    @After
    fun close() {
        // If the test failed before the stats screen was built, the null controller skips the
        // whole pause/stop/destroy chain.
        stats?.pause()?.stop()?.destroy()
        // Runs the work that the destroy calls posted before the rider is signed out.
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Sends `body` as a POST to the server's base URL plus `path` and returns the reply as UTF-8
     * text. Reading `inputStream` is what sends the request, and HttpURLConnection throws an
     * IOException there on an error status, which fails the test.
     */
    private fun post(path: String, body: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    @Test
    fun theDrawersEntryOpensTheRidersStats() {
        val app = RuntimeEnvironment.getApplication()
        server.paymentMethods.addCard("Visa", "visa")
        // Each pass uses its own vehicle, so the three rentals use veh-1000, veh-1001 and veh-1002
        // with the numbers 1000, 1001 and 1002.
        repeat(3) {
            server.addVehicle("veh-100$it", 1000 + it, "escooter", 52.52, 13.40, 80)
            // The rental id is the first `"id"` value in the start reply. If there is none, `!!`
            // fails the test here rather than ending a wrong rental.
            val id = Regex("\"id\":\"([^\"]+)\"").find(post("v1/rental/start", """{"vehicleId":"veh-100$it"}"""))!!.groupValues[1]
            post("v1/rental/$id/end", "{}")
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        val koin = GlobalContext.get()
        // The flag key is the repository's prefix plus the flag name. It is written before the map
        // activity is built.
        koin.get<SharedPreferencesManager>().putBoolean(FeatureFlagRepository.PREFIX + "feat029_rider_stats", true)
        // The device's place, as the program's own fake location gives it.
        (koin.get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))

        // The controller goes into the base class's `opened` field, and the activity is taken
        // after `setup()` has run it to resumed.
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        map.openDrawer()
        waitFor(map, app.getString(R.string.drawer_rider_stats))
        click(map, app.getString(R.string.drawer_rider_stats))

        // Robolectric only records the intent and does not launch it, so the stats screen is built
        // by hand from that same intent.
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(PririNixActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PririNixActivity::class.java, intent).also { stats = it }.setup().get()
        // The home fragment must be the one in the container right after setup, before any
        // navigation inside the screen.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.pririnix_fragment_container) is PririNixHomeFragment)
        // The rider's three rides, counted by the platform.
        waitFor(screen, "3 ")
    }
}
