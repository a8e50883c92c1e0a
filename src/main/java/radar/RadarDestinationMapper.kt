/*
 * Maps the radar's route tags to routes. The three full screens open as fragments inside
 * RadarActivity, and the two no-vehicle cases open as bottom sheets. Any other tag gives null.
 */
package radar

import app.ellenor.ElleNorBottomSheetFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.radar.destination.OblaFenDestination
import app.vehiclenotfound.VehicleNotFoundBottomSheetFragment
import com.aldenor.radar.ui.RadarActivity
import evsadex.EvsaDexFragment
import locationselector.LocationSelectorDestination
import locationselector.LocationSelectorFragment
import radar.confirmation.RadarConfirmationDestination
import radar.confirmation.RadarConfirmationFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * The radar's screens: its first screen (the place and time), the address search and the confirmation in
 * RadarActivity; the sheets of a radar that found no vehicle.
 */
object RadarDestinationMapper : DestinationLookup {
    /**
     * Only the confirmation carries arguments: its time, location and tracking are bundled under
     * TIME_ID, ADDRESS_ID and RADAR_TRACKING_ID.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is OblaFenDestination -> radarScreen(EvsaDexFragment::class.java, null)
        is LocationSelectorDestination -> radarScreen(LocationSelectorFragment::class.java, null)
        is RadarConfirmationDestination -> radarScreen(
            RadarConfirmationFragment::class.java,
            mapOf(
                "TIME_ID" to destination.time,
                "ADDRESS_ID" to destination.location,
                "RADAR_TRACKING_ID" to destination.radarTracking
            ).toBundle()
        )
        is RadarNoVehicleDestination -> BottomSheetRoute(VehicleNotFoundBottomSheetFragment::class.java)
        is RadarAutoStartDestination -> BottomSheetRoute(ElleNorBottomSheetFragment::class.java)
        else -> null
    }

    /**
     * Every radar screen shares the same host activity, the default and alternate pairs and the
     * final false flag; only the fragment and the extras vary.
     */
    private fun radarScreen(fragment: Class<out androidx.fragment.app.Fragment>, extras: android.os.Bundle?) =
        ScreenRoute(RadarActivity::class.java, fragment, extras, createDefaultPair(), createAlternatePair(), false)
}
