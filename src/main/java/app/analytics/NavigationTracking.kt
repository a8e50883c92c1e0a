package app.analytics

import analytics2.AnalyticsEvent
import com.aldenor.shell.model.Vehicle
import ride.RideDestination
import app.camera4.AnalyticsScreen

/**
 * Holds navigation state between calls, so each event reports the destination, estimates and error
 * flag set by the latest setter or tracking call.
 */
class NavigationTracking : AnalyticsScreen() {
    override val screenName = "Navigation"
    private var routeError: Boolean = false
    private var estimatedDistance: Int? = null
    private var estimatedDuration: Int? = null
    var vehicle: Vehicle? = null
    private var destination: RideDestination? = null
    var inSingleRide: Boolean = false
    private var rideState: Int = 0

    companion object {}

    private fun trackDestinationInfo(event: AnalyticsEvent) {
        // With no destination set, none of the destination fields are added to the event.
        destination?.let {
            // Distance from the user's current location to the destination, truncated to whole
            // units by toInt(), e.g. 812.7 becomes 812.
            val dist = locationTracker.userLocation.distanceTo(it.point.location)
            event.putExtra("destination_distance", dist.toInt())
            event.putExtra("destination_lat", it.point.location.latitude)
            event.putExtra("destination_lng", it.point.location.longitude)
        }
    }

    private fun trackEstimates(event: AnalyticsEvent) {
        estimatedDistance?.let { event.putExtra("estimated_route_distance", it) }
        // Duration is divided by 1000 before sending, so 90500 becomes 90; integer division drops
        // the remainder. Distance is sent unchanged.
        estimatedDuration?.let { event.putExtra("estimated_route_duration", it / 1000) }
    }

    /**
     * Clears both estimates so later events omit the route fields until setEstimatedRoute is
     * called again.
     */
    private fun clearEstimates() {
        estimatedDuration = null
        estimatedDistance = null
    }

    private fun sourceName(isInSingleRide: Boolean): String {
        return if (isInSingleRide) "in_ride" else "pre_ride"
    }

    fun trackNavigationStarted() {
        trackEvent("Navigation Started") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("source", sourceName(inSingleRide))
            trackDestinationInfo(event)
            trackEstimates(event)
        }
    }

    fun trackViewSelected(isMapView: Boolean) {
        trackEvent("Navigation View Selected") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            if (isMapView) {
                event.putExtra("last_state", "map_view")
            } else {
                event.putExtra("last_state", "route_screen")
            }
        }
    }

    fun trackNavigationCancelled() {
        trackEvent("Navigation Cancelled") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("source", sourceName(inSingleRide))
            // The last route screen seen decides the reported state: error route if
            // trackErrorRouteViewed ran after the last trackRouteViewed.
            if (routeError) {
                event.putExtra("last_state", "error_route_screen")
            } else {
                event.putExtra("last_state", "route_screen")
            }
            trackDestinationInfo(event)
        }
    }

    fun trackErrorRouteViewed() {
        // Set before the event so a later cancel reports the error screen; only trackRouteViewed
        // clears it.
        routeError = true
        trackEvent("Navigation Error Route Viewed") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("source", sourceName(inSingleRide))
            trackDestinationInfo(event)
        }
    }

    fun trackDestinationLastEntry() {
        // Skipped while rideState is 1; any other value, including the initial 0, lets the event
        // through.
        if (rideState != 1) {
            trackEvent("Destination Last Entry Received") { event ->
                event.vehicle = vehicle
                event.userLocation = locationTracker.userLocation
                event.putExtra("source", sourceName(inSingleRide))
                trackDestinationInfo(event)
            }
        }
    }

    fun trackRouteViewed() {
        routeError = false
        trackEvent("Navigation Route Viewed") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("source", sourceName(inSingleRide))
            trackDestinationInfo(event)
            trackEstimates(event)
        }
    }

    fun trackDestinationSelected() {
        trackEvent("Destination Selected") { event ->
            event.vehicle = vehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("source", sourceName(inSingleRide))
            trackDestinationInfo(event)
        }
    }

    /**
     * Unlike the other events, this one carries no user location or destination fields.
     */
    fun trackEnterDestinationViewed() {
        trackEvent("Enter Destination Viewed") { event ->
            event.vehicle = vehicle
            event.putExtra("source", sourceName(inSingleRide))
        }
    }

    fun updateRideState(rideState: Int) {
        this.rideState = rideState
    }

    fun setEstimatedRoute(estimatedDistance: Int?, estimatedDuration: Int?) {
        this.estimatedDistance = estimatedDistance
        this.estimatedDuration = estimatedDuration
    }

    fun updateDestination(destination: RideDestination?) {
        this.destination = destination
    }
}
