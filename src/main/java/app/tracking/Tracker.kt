package app.tracking

import app.camera4.AnalyticsScreen
import app.galvaren.tracking.GalvaRenTracker
import com.aldenor.app.model.Vehicle

/**
 * The help and safety screen's events.
 */
class Tracker : AnalyticsScreen(), GalvaRenTracker {

    override val screenName: String = "Help and Safety"

    fun trackHelpCenter() {
        track("Help Center Clicked")
    }

    /** The how-to ride guide opened for a vehicle, from the flow that opened it. */
    fun trackHowToRide(vehicle: Vehicle, source: TrackingSource) {
        track("How To Ride Viewed") {
            putExtra("vehicle_id", vehicle.id)
            putExtra("source", source.name)
        }
    }

    enum class TrackingSource { SwapRide }

    override fun trackScreenViewed() {
        track("Beginner Mode Viewed")
    }
}
