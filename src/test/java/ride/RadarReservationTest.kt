package ride

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import app.rental.RideService
import app.vehiclenotfound.VehicleNotFoundBottomSheetFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.service.FcmMessagingService
import com.aldenor.shell.model.RadarStatus
import com.aldenor.shell.model.RideState
import com.google.firebase.messaging.RemoteMessage
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import usecase.RadarUseCase

/**
 * A radar's found-vehicle push (through FcmMessagingService) stops the radar; the map it opens reserves the vehicle
 * nearest the radar and shows it on the reservation card, or shows the no-vehicle sheet when none is left near it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in keeps the reservation made: the push that finds none first
class RadarReservationTest : StartedMapTest() {
    /** Sets a radar at the place, then the platform's found push arrives, and the radar is stopped. */
    private fun radarFoundAt(lat: Double, lng: Double) {
        server.paymentMethods.addCard("Visa", "visa")
        val radar = GlobalContext.get().get<RadarUseCase>()
        radar.fetchRadar("zone-1", DateTime.now().plusMinutes(5), lat, lng).blockingGet()
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "RADAR_VEHICLE_FOUND"); putString("gcm.n.e", "1")
            putString("gcm.n.title", "Vehicle found"); putString("gcm.n.body", "Your radar found a vehicle")
        }))
        waitOnMain { radar.getRadarStatus().blockingGet() == RadarStatus.RadarOff }
    }

    @Test
    fun theFoundPushReservesTheNearestVehicleOnTheCard() {
        server.addVehicle("vehicle-4712", 4712, "escooter", 52.5203, 13.4012, 80)
        radarFoundAt(52.5203, 13.4012)

        val (map, _) = openTheMap()
        val card = map.requireView().findViewById<Button>(R.id.cancelReservationButton).parent as View
        val rides = GlobalContext.get().get<RideService>()
        waitOnMain { card.visibility == View.VISIBLE && rides.observeRideState().blockingFirst() is RideState.ReservedRide }

        assertEquals(4712, (rides.observeRideState().blockingFirst() as RideState.ReservedRide).vehicle.code)
        assertEquals(View.VISIBLE, card.visibility)
    }

    @Test
    fun aFoundPushWithNoVehicleLeftNearTheRadarShowsTheNoVehicleSheet() {
        radarFoundAt(52.45, 13.30)

        val (map, _) = openTheMap()
        val sheets = { map.requireActivity().supportFragmentManager.fragments.filterIsInstance<VehicleNotFoundBottomSheetFragment>() }
        waitOnMain { sheets().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sheets().single().dialog!!.isShowing)
        assertTrue(GlobalContext.get().get<RideService>().observeRideState().blockingFirst() is RideState.NoRide)
    }
}
