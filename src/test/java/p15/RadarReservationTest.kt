package p15

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.Button
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import deeplink.DeepLinkActions
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import usecase.RadarUseCase

/** A radar's found-vehicle link opens the map, which reserves the vehicle nearest the radar and shows it on the reservation card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RadarReservationTest : StartedMapTest() {
    @Test
    fun theFoundVehicleIsReservedAndShownOnTheCard() {
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.paymentMethods.addCard("Visa", "visa")
        server.addVehicle("vehicle-4712", 4712, "escooter", 52.5203, 13.4012, 80)
        GlobalContext.get().get<RadarUseCase>().fetchRadar("zone-1", DateTime.now().plusMinutes(5), 52.5203, 13.4012).blockingGet()
        GlobalContext.get().get<DeepLinkActions>().openRadarVehicle()

        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val card = map.requireView().findViewById<Button>(R.id.cancelReservationButton).parent as View
        val rides = GlobalContext.get().get<RideService>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (card.visibility == View.VISIBLE && rides.observeRideState().blockingFirst() is RideState.ReservedRide) break
            Thread.sleep(50)
        }

        assertEquals(4712, (rides.observeRideState().blockingFirst() as RideState.ReservedRide).vehicle.code)
        assertEquals(View.VISIBLE, card.visibility)
    }
}
