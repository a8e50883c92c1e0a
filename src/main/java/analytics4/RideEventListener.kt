package analytics4

import com.aldenor.shell.model.Vehicle

/**
 * Tracker interface for ride events and user interactions
 */
interface RideEventListener {

    /**
     * Tracks a vehicle event
     * @param vehicle the vehicle instance the event refers to
     */
    fun onVehicleEvent(
        vehicle: Vehicle
    )

    /**
     * Tracks a screen event
     * @param screen The screen/component name
     * @param action The action being tracked
     */
    fun onScreenEvent(
        screen: String,
        action: String
    )
}
