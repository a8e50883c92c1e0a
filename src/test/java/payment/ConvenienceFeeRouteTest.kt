/*
 * Drives the end of a started ride through the real map screens, with the server charging a
 * convenience fee and the fee flag forced on. The flag is forced by loading a Koin module whose
 * FeatureFlagUseCase is a dynamic proxy over the instance resolved before it. The registry's
 * factories are snapshotted first, so the teardown can drop their instances. A ride is started
 * through RideService before MapActivity opens. The end ride button, its confirmation, the fee
 * sheet and its pay button are then pressed in that order, each step idling the main looper until
 * the next view exists.
 */
package payment

import android.Manifest
import android.os.Looper
import android.widget.Button
import app.convenience.fee.ConvenienceFeeConfirmationFragment
import app.convenience.fee.ConvenienceFeeFlagDefinition
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.instance.InstanceFactory
import org.koin.dsl.module
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.summary.RideSummaryFragment
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import datasource.FakeLocationDataSource
import org.junit.After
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

/** In the started map: an end of ride the platform refuses for its convenience fee opens the fee sheet; paying ends the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class ConvenienceFeeRouteTest : StartedMapTest() {
    /**
     * Alternates draining the main looper with 50 ms sleeps for up to 200 rounds, about ten
     * seconds plus looper work, so work on other threads can finish and post back. The final check
     * runs done once more, so a condition first met on the last round still passes.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
        assertTrue("timed out", done())
    }

    /** The app's definitions the test's flag replaces (see vehiclemap.MapNavigationEntryTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    /**
     * Sets the fee charge back to null and drops the cached instances of each factory captured
     * before the override. If the test failed before capturing, replaced is still the empty list
     * and nothing is dropped.
     */
    @After
    fun noFee() {
        server.chargeConvenienceFee(null)
        replaced.forEach { it.dropAll() }
    }

    @Test
    fun theRefusedEndShowsTheFeeWhosePaymentEndsTheRide() {
        // A fee of 1.5: the description is later expected to show it as 1.50 or 1,50, whichever
        // decimal separator the formatting uses.
        server.chargeConvenienceFee(1.5)
        // The convenience fee flag on.
        val koin = GlobalContext.get()
        // Resolved before the override is loaded: resolving it afterwards would return the proxy
        // itself, whose forwarded calls would then loop back into it.
        val flags = koin.get<FeatureFlagUseCase>()
        // Snapshot of every registered factory before the override module loads; noFee drops their
        // instances after the test.
        replaced = koin.instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                // Only isEnabled asked with ConvenienceFeeFlagDefinition answers true. Every other
                // call, other flags included, goes to the original with its arguments; a call
                // without arguments gets an empty array.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name == "isEnabled" && args?.get(0) == ConvenienceFeeFlagDefinition) true
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val rides = GlobalContext.get().get<RideService>()
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // blockingAwait holds the test until the start completes, so the map opens on an active
        // ride.
        rides.startRide(Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0), null).blockingAwait()
        // The controller is recorded in opened before setup runs the activity through its start.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment

        map.requireView().findViewById<Button>(R.id.endRideButton).performClick()
        // The confirmation is a child of the map fragment, found by its tag once its view exists.
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        (map.childFragmentManager.findFragmentByTag("end_ride_confirmation") as EndRideConfirmationFragment)
            .requireView().findViewById<Button>(R.id.endRideConfirmButton).performClick()
        // Looked up again on each call, and in the activity's fragment manager rather than the
        // map's, because the fee sheet only appears after the confirmation is pressed.
        val fee = { activity.supportFragmentManager.fragments.filterIsInstance<ConvenienceFeeConfirmationFragment>().firstOrNull()?.view }
        idleUntil { fee() != null }
        assertTrue(fee()!!.findViewById<OctopusText>(R.id.description).text.contains(Regex("1[.,]50")))

        // callOnClick runs the button's listener directly.
        fee()!!.findViewById<OctopusButtonPrimary>(R.id.primary_button).callOnClick()
        // Both must hold: the nav host shows the summary and RideService reports no ride. A
        // summary shown while the ride is still active does not pass.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RideSummaryFragment &&
            rides.observeRideState().blockingFirst() is RideState.NoRide }
    }
}
