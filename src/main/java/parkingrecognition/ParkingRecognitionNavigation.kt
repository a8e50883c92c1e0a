package parkingrecognition

import androidx.core.os.bundleOf
import app.navigation5.DestinationLookup
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.parkingrecognition.ParkingRecognitionActivity
import keys.RootKey
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the parking recognition screen for the map, which ends rides: its result goes to the map's
 * scope ("MapActivityScope", the screen's "scope_id"). Its flow closed, it goes back to the root screen, the map.
 */
class ParkingRecognitionNavigation : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ParkingRecognitionDestination -> ScreenRoute(
            ParkingRecognitionActivity::class.java,
            extras = bundleOf("scope_id" to "MapActivityScope", "message" to destination.message)
        )
        is RootKey -> ScreenRoute(MapActivity::class.java)
        else -> null
    }
}
