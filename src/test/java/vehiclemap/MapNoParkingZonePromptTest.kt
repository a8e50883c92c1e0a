package vehiclemap

import android.widget.Button
import android.widget.TextView
import app.velratro.ui.VelraTroFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.shell.model.RideState
import obnezo.ObneZoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parking.StartedMapEndRide

/**
 * In a no-parking zone that the device's fix reaches out of, the platform lets the rider override it: the map asks
 * ("I can park here" or "I am in a no parking zone").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapNoParkingZonePromptTest : StartedMapEndRide() {
    private fun answer(button: Int): MapActivity {
        server.addNoParkingZone("npz-2", 52.52, 13.40, 30.0)
        deviceAt(52.52, 13.40, 50f)
        val map = endRideAt(52.52, 13.40)
        val prompt = { map.supportFragmentManager.fragments.filterIsInstance<VelraTroFragment>().firstOrNull() }
        idleUntil { prompt()?.view != null }
        prompt()!!.requireView().findViewById<Button>(button).performClick()
        return map
    }

    @Test
    fun canParkHereEndsTheRide() {
        val map = answer(R.id.velraTroParkHereButton)
        // The summary and the stored ride state follow the same answer, in no fixed order.
        idleUntil { summaryShown(map) && rides.observeRideState().blockingFirst() is RideState.NoRide }

        assertTrue(summaryShown(map))
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
    }

    @Test
    fun inTheZoneShowsTheZoneError() {
        val map = answer(R.id.velraTroInNpzButton)
        val sheet = { map.supportFragmentManager.fragments.filterIsInstance<ObneZoDialogFragment>().firstOrNull() }
        idleUntil { sheet()?.view != null }

        assertEquals(map.getString(R.string.notAllowedToPark), sheet()!!.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertTrue(rides.observeRideState().blockingFirst() is RideState.GallaRo)
    }
}
