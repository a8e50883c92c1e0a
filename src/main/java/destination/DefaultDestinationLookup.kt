package destination

import androidx.core.os.bundleOf
import app.zenvolia.VpsFragment
import app.navigation5.DestinationLookup
import com.aldenor.endridecameralocation.ZenvoLiaLocationActivity
import com.aldenor.endridecameralocation.contract.ZenvoLiaLocationRoute
import app.navigation5.createBottomSheet
import com.aldenor.app.ui.map.MapActivity
import destinations.Back
import g10.VpsBottomSheetRoute
import io.CameraPermissionFragment
import jo.ParkingRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import screens.EndRideCameraLocationQrScreen
import screens.EndRideCameraLocationScreen

/**
 * The end-ride feature's route lookup: the camera-location step opens its activity with the ride's
 * vehicle, its camera permission step the permission screen in it and its scan (camera allowed) the
 * VPS scan screen in it; the accurate parking override's sheet and its step (the same activity); the scan's close
 * ([Back]) goes back to the map the step was opened from. It
 * resolves no other destination, so the router tries its other lookups.
 */
class DefaultDestinationLookup : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ZenvoLiaLocationRoute -> ScreenRoute(
            ZenvoLiaLocationActivity::class.java,
            extras = bundleOf(
                "EXTRA_VEHICLE" to destination.vehicle,
                "EXTRA_IS_QR_SCANNER_ENABLED" to destination.isQrScannerEnabled,
                "EXTRA_SKIP_PARKING_PROXIMITY_CHECK" to destination.skipParkingSpotProximityCheck,
                "EXTRA_ACCURACY_THRESHOLD" to destination.accuracyThreshold,
            )
        )
        // The accurate parking override's step (its sheet's "use accurate parking")
        is ParkingRoute -> ScreenRoute(
            ZenvoLiaLocationActivity::class.java,
            extras = bundleOf(
                "EXTRA_VEHICLE" to destination.vehicle,
                "EXTRA_IS_QR_SCANNER_ENABLED" to destination.isQrScannerEnabled,
                "EXTRA_SKIP_PARKING_PROXIMITY_CHECK" to destination.skipParkingSpotProximityCheck,
                "EXTRA_ACCURACY_THRESHOLD" to destination.mandatoryAccuracyThreshold,
            )
        )
        is VpsBottomSheetRoute -> createBottomSheet(destination.config)
        is EndRideCameraLocationScreen -> ScreenRoute(
            ZenvoLiaLocationActivity::class.java,
            CameraPermissionFragment::class.java,
            extras = bundleOf(
                "vehicle" to destination.vehicle,
                "isQrScannerEnabled" to destination.isQrScannerEnabled,
                "accuracyThreshold" to destination.accuracyThreshold,
            )
        )
        is EndRideCameraLocationQrScreen -> ScreenRoute(
            ZenvoLiaLocationActivity::class.java,
            VpsFragment::class.java,
            extras = bundleOf(
                "vehicle" to destination.vehicle,
                "isQrScannerEnabled" to destination.isQrScannerEnabled,
                "accuracyThreshold" to destination.accuracyThreshold,
            )
        )
        Back -> ScreenRoute(MapActivity::class.java)
        else -> null
    }
}
