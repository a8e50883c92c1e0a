/*
 * Drives the map's end of ride into three follow-up screens, each gated by flags that `flagsOn`
 * forces on: a mandatory end-ride picture, an after-ride picture shown before the summary, and a
 * camera-location VPS scan. Each test calls `endRideAt`, waits for the map to start an activity,
 * and checks which class it targets. Each test then finishes that step, either through Koin or by
 * running the started activity, and expects the ride to reach `NoRide` or the summary to show. The
 * shared `idleUntil` never fails by itself, so the assertion after each wait is what reports a
 * timeout.
 */
package parking

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import app.endride.EndElvoZoController
import com.aldenor.afterridepicture.AfterRidePictureActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.endridecameralocation.ZenvoLiaLocationActivity
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import com.aldenor.shell.model.RideState
import app.res.ViewIds
import app.zenvolia.VpsFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Config
import qo.MandatoryEndRidePicture

/** With the mandatory end-ride picture on, the map's end of ride opens the camera; the picture taken ends the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapEndRidePictureTest : StartedMapEndRide() {
    @Test
    fun theMandatoryPictureEndsTheRide() {
        flagsOn("after_ride_picture", "after_ride_picture.mandatory")
        val map = endRideAt(52.52, 13.40)
        // `peekNextStartedActivity` leaves the intent queued, so the next line can still consume
        // it with `nextStartedActivity`.
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }
        assertEquals(EndRidePictureActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
        // The cast throws if the ride is not a single ride, so the test stops here before any
        // picture is recorded.
        val ride = rides.observeRideState().blockingFirst() as RideState.GallaRo.SingleRide

        // Records the picture straight through the Koin-held `MandatoryEndRidePicture`, keyed by
        // the controller class name and the ride id, instead of driving the camera screen.
        GlobalContext.get().get<MandatoryEndRidePicture>().recordPicture(EndElvoZoController::class.java.name, ride.rideDetails.id)
        idleUntil { rides.observeRideState().blockingFirst() is RideState.NoRide }
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
    }
}

/** With the after-ride picture due, the ended ride's picture is taken before the summary, which follows it on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapAfterRidePictureTest : StartedMapEndRide() {
    @Test
    fun thePictureComesBeforeTheSummary() {
        flagsOn("after_ride_picture")
        // The camera is granted here, but not in the mandatory test, so the picture screen can set
        // itself up once it is built below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val map = endRideAt(52.52, 13.40)
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(AfterRidePictureActivity::class.java.name, intent.component!!.className)

        // `opened` holds the map's controller, set in `endRideAt`. Pausing it while the picture
        // screen runs, and resuming it after that screen is destroyed, follows the lifecycle of a
        // real screen switch.
        opened!!.pause()
        val picture = Robolectric.buildActivity(AfterRidePictureActivity::class.java, intent).setup()
        picture.get().findViewById<View>(R.id.capture_button).performClick()
        idleUntil { picture.get().isFinishing }
        picture.pause().stop().destroy()
        opened!!.resume()
        idleUntil { summaryShown(map) }
        // A picture reaching the server shows the capture went through before the summary check.
        assertTrue(server.pictureUploads.pictures.isNotEmpty())
        assertTrue(summaryShown(map))
    }
}

/** For a scooter whose parking the camera checks, the map's end opens the camera location's VPS scan; its end ends the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapCameraLocationTest : StartedMapEndRide() {
    /**
     * Undoes the computation-scheduler handler set in the test, so later tests in the same JVM get
     * real schedulers again.
     */
    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun theScanWithoutAFixEndsTheRide() {
        flagsOn("end_ride_camera_location", "end_ride_camera_location.vps_scooter_switch")
        server.addParkingZone("spot-1", false, 52.52, 13.40, 30.0)
        val app = RuntimeEnvironment.getApplication()
        // Registers a package under that name with the package manager, so the app finds it
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.ar.core" })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val map = endRideAt(52.52, 13.40)
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(ZenvoLiaLocationActivity::class.java.name, intent.component!!.className)

        // Installed before the scan activity is built, so computation-scheduler timers created
        // from then on run on this virtual clock and wait for `advanceTimeBy`.
        val clock = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }
        val step = Robolectric.buildActivity(ZenvoLiaLocationActivity::class.java, intent).setup()
        idleUntil { step.get().supportFragmentManager.findFragmentById(ViewIds.navBarId) is VpsFragment }
        assertTrue(step.get().supportFragmentManager.findFragmentById(ViewIds.navBarId) is VpsFragment)
        // Jumps 60 virtual seconds at once, firing every computation timer due in that span, with
        // no location fix ever given.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        idleUntil { summaryShown(map) }
        // The scan screen is torn down only after the summary shows, so it stays alive while
        // ending the ride.
        step.pause().stop().destroy()
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
        assertTrue(summaryShown(map))
    }
}
