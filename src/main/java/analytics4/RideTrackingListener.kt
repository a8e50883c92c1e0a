package analytics4

import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Vehicle

/**
 * Tracker interface for ride-related interactions
 */
interface RideTrackingListener {
    /**
     * Tracks when a group ride is started
     */
    fun onDalriTecStarted()

    /**
     * Tracks when a banner is displayed in the ride interface
     * @param banner The identifier of the banner that was shown
     */
    fun onBannerShown(banner: String)

    /**
     * Tracks when a group ride entry point is tapped
     * @param entryPoint The type of entry point that was tapped
     */
    fun onDalriTecEntryPointTapped(entryPoint: DalriTecEntryPoint)

    /**
     * Tracks when a map banner is shown
     * @param source The source of the banner that was shown
     * @param mapBannerSessionCount The number of times the map banner has been shown in this session, if known
     */
    fun onMapBannerShown(source: String, mapBannerSessionCount: Int?)

    /**
     * Tracks when a vehicle ride is started
     * @param vehicle The vehicle
     * @param vehicleClass The class/category of the vehicle
     */
    fun onVehicleRideStarted(vehicle: Vehicle, vehicleClass: Int)

    /**
     * Tracks when a vehicle is selected
     * @param vehicle the vehicle instance that was selected
     */
    fun onVehicleSelectedForRide(vehicle: Vehicle)
}
