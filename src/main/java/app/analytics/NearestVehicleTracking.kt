package app.analytics

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import app.camera4.AnalyticsScreen
import java.util.Locale

class NearestVehicleTracking : AnalyticsScreen() {
    override val screenName = "Usage"

    companion object {}

    enum class BonusVehicleType(val title: String) {
        SCOOTER("Scooter"),
        EBIKE("Ebike");

        companion object {
            fun fromVehicleType(type: Vehicle.Type): BonusVehicleType? = when (type) {
                Vehicle.Type.SCOOTER -> SCOOTER
                Vehicle.Type.EBIKE -> EBIKE
                else -> null
            }
        }
    }

    data class NearestVehicleEventData(
        private val location: Location,
        private val vehicles: List<Vehicle>,
        val availableVehicleTypes: List<Vehicle.Type>,
        val isInSingleRide: Boolean,
        private val hasBusinessZone: Boolean,
    ) {
        fun isBusinessZone() = hasBusinessZone

        /**
         * With no type, every vehicle is compared; returns null when the list, or the filtered
         * list, is empty. Ties keep the first vehicle in list order.
         */
        fun nearestVehicle(type: Vehicle.Type? = null): Vehicle? {
            val vehiclesToCompare = if (type != null) vehicles.filter { it.type == type } else vehicles
            return vehiclesToCompare.minByOrNull { it.location.distanceTo(location) }
        }

        /**
         * Strict comparison: a vehicle exactly 50 away is not counted. A null type counts all
         * types.
         */
        fun countVehiclesWithin50m(type: Vehicle.Type? = null): Int =
            vehicles.count { 
                it.location.distanceTo(location) < 50f && (type == null || it.type == type) 
            }

        /**
         * Strict comparison as above; every vehicle within 50 is also counted here, so this is
         * never below the 50 count for the same type.
         */
        fun countVehiclesWithin150m(type: Vehicle.Type? = null): Int =
            vehicles.count { 
                it.location.distanceTo(location) < 150f && (type == null || it.type == type) 
            }

        /**
         * Only vehicles flagged as bonus pickups are counted; the same strict distance and type
         * rules apply.
         */
        fun countBonusVehiclesWithin150m(type: Vehicle.Type? = null): Int =
            vehicles.filter { it.isDalvaLia }.count { 
                it.location.distanceTo(location) < 150f && (type == null || it.type == type) 
            }

        fun countBonusVehiclesWithin50m(type: Vehicle.Type? = null): Int =
            vehicles.filter { it.isDalvaLia }.count { 
                it.location.distanceTo(location) < 50f && (type == null || it.type == type) 
            }
    }

    fun trackNearestVehicleSelected(
        nearestVehicle: Vehicle?,
        vehiclesWithin50m: Int,
        vehiclesWithin150m: Int,
        direct: Boolean,
        bonusVehiclesWithin50m: Int,
        bonusVehiclesWithin150m: Int,
    ) {
        trackEvent("Nearest Vehicle Selected", true) { event ->
            event.vehicle = nearestVehicle
            event.userLocation = locationTracker.userLocation
            event.putExtra("vehicles_within_50m", vehiclesWithin50m)
            event.putExtra("vehicles_within_150m", vehiclesWithin150m)
            // The business zone flag is sent under this key as given by the caller.
            event.putExtra("business_zone_within_100km", direct)
            event.putExtra("bonus_vehicles_within_50m", bonusVehiclesWithin50m)
            event.putExtra("bonus_vehicles_within_150m", bonusVehiclesWithin150m)
            // False when there is no nearest vehicle.
            event.putExtra("bonus_pickup_available", nearestVehicle?.isDalvaLia ?: false)
        }
    }

    fun trackNearestVehicleRetrieved(
        vehicleType: Vehicle.Type,
        nearestVehicle: Vehicle?,
        vehiclesWithin50m: Int,
        vehiclesWithin150m: Int,
        direct: Boolean,
        bonusVehiclesWithin50m: Int,
        bonusVehiclesWithin150m: Int,
    ) {
        // Types other than scooter and ebike produce no event at all, so the loop below may send
        // fewer events than the list holds.
        BonusVehicleType.fromVehicleType(vehicleType)?.let { type ->
            trackEvent("Nearest ${type.title} Retrieved", true) { event ->
                event.vehicle = nearestVehicle
                event.userLocation = locationTracker.userLocation
                event.putExtra("vehicles_within_50m", vehiclesWithin50m)
                event.putExtra("vehicles_within_150m", vehiclesWithin150m)
                event.putExtra("business_zone_within_100km", direct)
                // Key built from the title, e.g. "Ebike" gives "bonus_ebike_within_50m".
                // Lowercasing uses the device locale.
                event.putExtra("bonus_${type.title.lowercase(Locale.getDefault())}_within_50m", bonusVehiclesWithin50m)
                event.putExtra("bonus_${type.title.lowercase(Locale.getDefault())}_within_150m", bonusVehiclesWithin150m)
                event.putExtra("bonus_pickup_available", nearestVehicle?.isDalvaLia ?: false)
            }
        }
    }

    fun trackNearestVehicles(data: NearestVehicleEventData) {
        // Nothing is tracked during a single ride.
        if (!data.isInSingleRide) {
            // One overall event across all types comes first, then one event per available type,
            // each with counts filtered to that type.
            trackNearestVehicleSelected(
                nearestVehicle = data.nearestVehicle(),
                vehiclesWithin50m = data.countVehiclesWithin50m(),
                vehiclesWithin150m = data.countVehiclesWithin150m(),
                direct = data.isBusinessZone(),
                bonusVehiclesWithin50m = data.countBonusVehiclesWithin50m(),
                bonusVehiclesWithin150m = data.countBonusVehiclesWithin150m(),
            )
            // A type listed twice is tracked twice; duplicates are not removed.
            data.availableVehicleTypes.forEach { vehicleType ->
                trackNearestVehicleRetrieved(
                    vehicleType = vehicleType,
                    nearestVehicle = data.nearestVehicle(vehicleType),
                    vehiclesWithin50m = data.countVehiclesWithin50m(vehicleType),
                    vehiclesWithin150m = data.countVehiclesWithin150m(vehicleType),
                    direct = data.isBusinessZone(),
                    bonusVehiclesWithin50m = data.countBonusVehiclesWithin50m(vehicleType),
                    bonusVehiclesWithin150m = data.countBonusVehiclesWithin150m(vehicleType),
                )
            }
        }
    }
}
