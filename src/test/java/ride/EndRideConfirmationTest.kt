/*
 * Shows EndRideConfirmationDialog in a FragmentActivity with rideModule plus test bindings. One
 * test checks that confirm calls the result listener exactly once and dismisses the sheet. The
 * other checks that the title switches to the mandatory-parking text when the flag answers true.
 * Koin starts in the init block, so each test instance (JUnit creates one per method) starts its
 * own context, and stop() ends it. Most collaborators are `stub` proxies. mandatoryParking is read
 * each time the flag stub is called, so setting it before show() changes what the sheet sees.
 */
package ride

import analytics2.AnalyticsEvent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.pricing.format.PriceFormatter
import app.rental.RideService
import app.resources2.ResourceProvider
import com.aldenor.app.R
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Vehicle
import endride.confirmation.EndRideConfirmationDialog
import endride.confirmation.EndRideConfirmationResultListener
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import java.lang.reflect.Proxy
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkingzone.LocationStateSource
import ride.rideModule

/** The sheet that asks the rider to confirm the end of the ride, with its view model from rideModule. */
@RunWith(RobolectricTestRunner::class)
class EndRideConfirmationTest {
    /**
     * Returned by every getFlagValue call on the FeatureFlagUseCase stub, read at the moment of
     * each call.
     */
    private var mandatoryParking = false
    /**
     * Counts calls to onRideEndConfirmed. The confirm test expects exactly 1.
     */
    private var confirmed = 0

    /**
     * Answers by method name. A null answer becomes false when the method returns a primitive
     * boolean, because handing null back there would throw NullPointerException on unboxing. Other
     * primitive return types get no such fallback.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    init {
        startKoin {
            modules(rideModule, module {
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                single { PriceFormatter() }
                // Every getFlagValue call returns mandatoryParking, whatever flag is asked for.
                // Other methods get null, or false for primitive booleans.
                single<FeatureFlagUseCase> { stub { if (it == "getFlagValue") mandatoryParking else null } }
                single<LocationStateSource> { stub() }
                single<ParkingContract> { stub() }
                // observeRideState returns an Observable that never emits or completes, so the
                // sheet never sees a ride state change during the test.
                single<RideService> { stub { if (it == "observeRideState") Observable.never<Any>() else null } }
                single<Tracker> { object : Tracker {
                    override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) = Unit
                    override fun setSeason(season: String) = Unit
                } }
                // Increments `confirmed` on each confirmation. A second call would make the
                // assertion of 1 fail.
                single<EndRideConfirmationResultListener> { object : EndRideConfirmationResultListener {
                    override fun onRideEndConfirmed() { confirmed++ }
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun show(): EndRideConfirmationDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vehicle = Vehicle("v-7", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
            isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
        return EndRideConfirmationDialog().apply {
            // The sheet reads its vehicle from the "vehicle" argument, which must be set before
            // show().
            arguments = Bundle().apply { putParcelable("vehicle", vehicle) }
            show(activity.supportFragmentManager, "end")
            // Runs the show transaction and whatever the view model posts to the main looper, so
            // title() can read bound text.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Reads the title text from the sheet's view. It throws if called before the view exists or
     * after it has been destroyed.
     */
    private fun EndRideConfirmationDialog.title() = requireView().findViewById<TextView>(R.id.end_ride_confirmation_title).text.toString()

    @Test
    fun confirmingEndsTheRideAndCloses() {
        val dialog = show()
        assertEquals(dialog.getString(R.string.endRideConfirmationTitle), dialog.title())

        // callOnClick invokes the button's click listener directly, without the touch path.
        dialog.requireView().findViewById<com.aldenor.octopus.widget.button.OctopusButtonPrimary>(R.id.end_ride_confirmation_confirm_button).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, confirmed)
        // Confirming must also dismiss the sheet. Once the looper has run the dismissal, isAdded
        // is false.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun inAMandatoryParkingCityTheSheetSaysSo() {
        // Set before show(), so the flag stub already answers true when the sheet asks.
        mandatoryParking = true
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mandatoryParkingTitle), show().title())
    }
}
