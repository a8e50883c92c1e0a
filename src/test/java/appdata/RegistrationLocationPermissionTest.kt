/*
 * Covers RegistrationActivity's request for the location permission screen. The first test reaches
 * registration from the map drawer's sign-in entry and saves a rider location. It checks that
 * registration starts LocationPermissionsActivity for a result, grants the permission there and
 * continues. It then hands back RESULT_CANCELED and polls until PhoneEnterFragment is the primary
 * navigation fragment. The second test grants nothing, delivers the canceled result while the
 * activity is stopped, and checks that resuming asks exactly once more.
 */
package appdata

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.location.LocationPermissionsActivity
import com.aldenor.app.ui.registration.phoneenter.PhoneEnterFragment
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.shell.model.UserLocation
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import testing.click

/** Without the location permission, the registration the drawer header opens asks for it first, then goes on to the phone entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RegistrationLocationPermissionTest : StartedMapTest() {
    /**
     * Kept so closeRegistration can tear the activity down. It stays null if the test fails before
     * building it.
     */
    private var registration: ActivityController<RegistrationActivity>? = null

    @After
    fun closeRegistration() {
        registration?.pause()?.stop()?.destroy()
        // Runs the work queued by teardown before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLocationScreenAsksAndRegistrationGoesOnOnceGranted() {
        val app = RuntimeEnvironment.getApplication()
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        map.openDrawer()
        shadowOf(Looper.getMainLooper()).idle()
        click(map, app.getString(R.string.drawer_sign_in_title))
        // Consumes started intents until one names RegistrationActivity, skipping any others the
        // click started. The sequence ends at the first null, so first throws if none matches.
        val signIn = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == RegistrationActivity::class.java.name }

        // The data source's one dependency is resolved by type from the global context. The
        // location is saved before registration is built.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, signIn).also { registration = it }.setup().get()
        // The first activity registration started for a result during setup.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationPermissionsActivity::class.java.name, asked.intent.component!!.className)

        // The permission screen is built from the very intent registration sent.
        val screen = open(LocationPermissionsActivity::class.java, asked.intent).setup().get()
        // Permission is granted before the click, and the screen is then expected to finish.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        screen.findViewById<Button>(R.id.continueButton).performClick()
        assertTrue(screen.isFinishing)
        // The result code is canceled, yet the wait below still expects the phone entry, so going
        // on does not rest on RESULT_OK.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val deadline = System.currentTimeMillis() + 10_000
        // The deadline is asserted each round, so the loop fails after 10 seconds instead of
        // hanging.
        while (host.childFragmentManager.primaryNavigationFragment !is PhoneEnterFragment) {
            assertTrue("waited for the phone entry", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aRefusedPermissionAsksOnceAgain() {
        // No permission is granted here, so setup asks for the screen.
        val controller = Robolectric.buildActivity(RegistrationActivity::class.java).also { registration = it }.setup()
        val asked = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(LocationPermissionsActivity::class.java.name, asked.intent.component!!.className)

        // The result arrives while the activity is stopped, as it would behind the permission
        // screen.
        controller.pause().stop()
        shadowOf(controller.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        // Coming back to the foreground with the permission still missing leads to a new request.
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        // The first call returns the one new request for the permission screen. The second
        // returning null shows there was no further request.
        assertEquals(LocationPermissionsActivity::class.java.name, shadowOf(controller.get()).nextStartedActivityForResult.intent.component!!.className)
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
    }
}
