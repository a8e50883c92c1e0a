/*
 * Two tests of MapActivity built under Robolectric with the location permissions granted. The
 * first checks that the nav host's primary navigation fragment is a MapFragment whose view holds
 * the map view. The second replaces the container's LocationDataSource with one whose
 * observeLocation fails with a resolvable exception until a flag flips. It checks that window
 * focus makes the activity start the resolution's intent sender. It then checks that a successful
 * result for that request brings the rider's location onto the map view.
 */
package mapscreens

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.provider.Settings
import com.aldenor.shell.model.UserLocation
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.junit.Assert.assertEquals
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import testing.StartedMapTest
import android.os.Looper
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.view.TierMapView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The map screen: MapActivity opens its graph on the map fragment, which shows the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapScreenTest : StartedMapTest() {
    @Test
    fun theMapActivityShowsTheMap() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(map is MapFragment)
        // requireView fails if the fragment has no view yet, and the assertion fails if the layout
        // lacks the map view.
        assertNotNull(map!!.requireView().findViewById<TierMapView>(R.id.mapView))
    }

    @Test
    fun locationServicesTurnedOnFromTheMapsDialogBringTheRiderOntoTheMap() {
        val app = RuntimeEnvironment.getApplication()
        val here = UserLocation(52.52, 13.405, accuracy = 5.0)
        // Location services are off: the device asks for the system dialog that turns them on, until the rider does.
        var servicesOn = false
        // RESOLUTION_REQUIRED with a pending intent makes the exception resolvable. Its intent
        // sender is what the activity is expected to start.
        val off = ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
            PendingIntent.getActivity(app, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)))
        // Loaded into the running container before the activity is built, so the map gets this
        // data source.
        loadKoinModules(module {
            single<LocationDataSource> {
                object : LocationDataSource {
                    /**
                     * One-shot reads always give the same location; only the observed stream
                     * depends on servicesOn.
                     */
                    override fun getCurrentLocation(): Single<UserLocation> = Single.just(here)
                    override fun requestLocation(): Single<UserLocation> = Single.just(here)
                    /**
                     * defer re-reads servicesOn on each subscription. Before the flag flips a
                     * subscriber gets the resolvable error, and after it gets the location.
                     */
                    override fun observeLocation(): Observable<UserLocation> =
                        Observable.defer { if (servicesOn) Observable.just(here) else Observable.error(off) }
                }
            }
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // Taken before focus changes, so the final check reads this same map view.
        val mapView = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TierMapView>(R.id.mapView)
        // The shown map's window takes focus: the map reads the location again and starts the dialog the device asks for.
        opened!!.windowFocusChanged(true)
        // The last intent sender request the shadow activity recorded, holding both the sender and
        // its request code.
        val dialog = { shadowOf(activity).lastIntentSenderRequest }
        waitOnMain { dialog() != null }
        // Compared with the exception's own resolution, so the dialog started is the one the
        // device asked for.
        assertEquals(off.resolution.intentSender, dialog()!!.intentSender)

        // The rider turns them on in the dialog, which answers the request it was started with.
        servicesOn = true
        // The flag is set first, then the recorded request code is answered with RESULT_OK, so any
        // observation the map starts after the result gets the location.
        shadowOf(activity).callOnActivityResult(dialog()!!.requestCode, Activity.RESULT_OK, null)
        waitOnMain { mapView.getCustomerLocation().value != null }
        // The map now holds here's latitude, 52.52.
        assertEquals(52.52, mapView.getCustomerLocation().value?.latitude)
    }
}
