/*
 * Records Booking-screen analytics events. Each method hands an event name and a builder block to
 * track, which is not defined in this class. Inside the block, vehicle, user location and extras
 * are set on the event being built. The VehicleActionListener callbacks and the public track
 * methods follow this same path. Location and city values come from locationTracker inside each
 * block, so they are read only when track runs that block.
 */
package app.analytics

import android.app.Application
import com.aldenor.shell.model.Vehicle
import analytics2.AnalyticsEvent
import analytics4.VehicleActionListener
import app.camera4.AnalyticsScreen

// Screen: "Booking"
// Listener: VehicleActionListener
class BookingAnalytics(private val context: Application) : AnalyticsScreen(), VehicleActionListener {

    /**
     * The screen name is a constant returned by a getter and has no backing field.
     */
    override val screenName: String
        get() = "Booking"

    /**
     * listener: onVehicleDetailsOpened
     * analyticEventName: "Reserve Clicked"
     */
    override fun onVehicleDetailsOpened(vehicle: Vehicle) {
        // Unlike the other Booking events, no user location is attached here.
        track("Reserve Clicked") { setVehicle(vehicle) }
    }

    /**
     * listener: onVehicleSelected
     * analyticEventName: "Ride Cancelled"
     */
    override fun onVehicleSelected(vehicle: Vehicle) {
        // Inside the block, the receiver is the AnalyticsEvent being built. That is why this is
        // passed to addRentalId.
        track("Ride Cancelled") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
            addRentalId(this)
        }
    }

    /**
     * listener: onVehicleStateChanged
     * analyticEventName: "Ride Started - Pre-ride"
     */
    override fun onVehicleStateChanged(
        vehicle: Vehicle,
        isNavigationRide: Boolean,
        hasReserved: Boolean,
        isDalriTec: Boolean,
        twoStepStartRide: Boolean
    ) {
        // The four flags are stored as boolean extras under fixed keys, and isDalriTec goes under
        // is_group_ride.
        track("Ride Started - Pre-ride") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
            this.putExtra("is_navigation_ride", isNavigationRide)
            this.putExtra("has_reserved", hasReserved)
            this.putExtra("is_group_ride", isDalriTec)
            this.putExtra("two_step_start_ride", twoStepStartRide)
        }
    }

    // Help clicked
    // analyticsEventName: "Help - Booking"
    fun trackHelpClicked(vehicle: Vehicle?) {
        // vehicle may be null here and is passed unchanged to setVehicle. No rental id is added
        // for help clicks.
        track("Help - Booking") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
        }
    }

    // Vehicle sound played
    fun trackVehicleSoundPlayed(vehicleId: String) {
        // Only the id string is attached: no vehicle object, location or rental id.
        track("Play Sound from Vehicle - In Ride") {
            putExtra("vehicle_id", vehicleId)
        }
    }

    /**
     * Pause and resume build the same payload and differ only in the event name.
     */
    fun trackPauseClicked(vehicle: Vehicle?) {
        track("Pause Button Pressed") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
            addRentalId(this)
        }
    }

    fun trackResumeClicked(vehicle: Vehicle?) {
        track("Resume Button Pressed") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
            addRentalId(this)
        }
    }

    // Adds "rental_id" only when one is known
    private fun addRentalId(event: AnalyticsEvent) {
        val cityName = locationTracker.getCityName()
        if (cityName != null) {
            event.putExtra("rental_id", cityName)
        }
    }

    /**
     * The companion object is empty and declares no members.
     */
    companion object
}
