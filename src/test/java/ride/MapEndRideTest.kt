/*
 * Drives the whole app under Robolectric. It saves a user position, grants location permissions,
 * registers a vehicle and a card on the server, and starts the ride through RideService before
 * MapActivity opens. It then clicks end ride on the map, confirms in the sheet, and waits until
 * the nav host shows the summary. A fragment lifecycle callback, registered only once the
 * confirmation is on screen, records each fragment view created afterwards. That record lets the
 * test assert that the loading dialog appeared even though it is gone by the time of the
 * assertions.
 */
package ride

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.gallaro.loading.EndRideLoadingDialog
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.summary.RideSummaryFragment
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import datasource.FakeLocationDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map in a ride: its end ride button asks first; the confirmation ends the ride and opens its summary, the loading sheet standing between. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapEndRideTest : StartedMapTest() {
    /**
     * Alternates draining the main looper with 50 ms sleeps, giving background work on other
     * threads time to post its results. It checks at most 100 times, about five seconds in all. On
     * timeout it simply returns, and the following assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun theEndRideButtonAsksAndTheConfirmationEndsTheRide() {
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val rides = GlobalContext.get().get<RideService>()
        // The server must know the vehicle (code 4711) and have a card on file before startRide is
        // called against it.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // Blocking until the start completes means the ride is already active when the map first
        // reads the ride state.
        rides.startRide(Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0), null).blockingAwait()
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The map is the nav host's primary navigation fragment. The summary later replaces it in
        // that same slot.
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        val panel = map.requireView().findViewById<View>(R.id.inRidePanel)
        val endRide = map.requireView().findViewById<Button>(R.id.endRideButton)
        // The in-ride panel becomes visible only once the map has picked up the running ride, so
        // clicking earlier could miss the end button's handler.
        idleUntil { panel.visibility == View.VISIBLE }

        endRide.performClick()
        // The wait is for the sheet's view, not just the fragment, because findViewById on it
        // needs a created view.
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        val sheet = map.childFragmentManager.findFragmentByTag("end_ride_confirmation") as EndRideConfirmationFragment
        val shown = mutableListOf<Fragment>()
        // Passing false watches only fragments directly under the map's child manager. Registering
        // it at this point records the loading dialog and whatever follows it, but not the earlier
        // sheets.
        map.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) { shown += f }
        }, false)
        sheet.requireView().findViewById<Button>(R.id.endRideConfirmButton).performClick()
        // The summary arriving in the nav host is the signal that the whole end flow has finished.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RideSummaryFragment }

        // Both the ride service and the UI must agree that the ride is over: the state is NoRide,
        // the summary is shown, and the in-ride panel is gone.
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RideSummaryFragment)
        assertEquals(View.GONE, panel.visibility)
        // The loading sheet stood while the platform ended the ride, and is gone with it
        assertTrue(shown.any { it is EndRideLoadingDialog })
        assertTrue(map.childFragmentManager.fragments.none { it is EndRideLoadingDialog })
    }
}
