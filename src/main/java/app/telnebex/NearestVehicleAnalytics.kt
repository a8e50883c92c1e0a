/*
 * Reports which vehicle is closest to a location and how many vehicles lie within 50 and 150, both
 * in total and among those flagged isDalvaLia. NearestVehicleEventData computes these figures from
 * its location and vehicle list, optionally narrowed to one type. trackNearestVehicles sends them
 * first as one overall event, then as one event for each vehicle type present. Only EBIKE and
 * SCOOTER get per-type events, because VehicleKind maps no other type.
 */
package app.telnebex

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import location.distanceTo
import app.camera4.AnalyticsScreen
import java.util.Locale

class NearestVehicleAnalytics : AnalyticsScreen(){

    override val screenName get() = "Usage"

    /**
     * title forms part of the event name, and in lowercase it also forms part of the bonus extra
     * keys.
     */
    enum class VehicleKind(val title: String) {
        SCOOTER("Scooter"),
        EBIKE("Ebike");

        companion object {
            fun fromVehicleType(type: Vehicle.Type): VehicleKind? {
                return when (type) {
                    Vehicle.Type.SCOOTER -> SCOOTER
                    Vehicle.Type.EBIKE -> EBIKE
                    else -> null
                }
            }
        }
    }

    fun trackNearestVehicle(
        vehicle: Vehicle?,
        vehicles50m: Int,
        vehicles150m: Int,
        bonusVehicles50m: Int,
        bonusVehicles150m: Int
    ) {
        trackEvent("Nearest Vehicle Selected") {
            setVehicle(vehicle)
            // The location sent here comes from locationTracker, not from the data class location
            // that the counts were measured against.
            setUserLocation(locationTracker.getUserLocation())
            putExtra("vehicles_within_50m", vehicles50m)
            putExtra("vehicles_within_150m", vehicles150m)
            putExtra("bonus_vehicles_within_50m", bonusVehicles50m)
            putExtra("bonus_vehicles_within_150m", bonusVehicles150m)
            putExtra("bonus_pickup_available", vehicle?.isDalvaLia ?: false)

        }
    }

    fun trackNearestTypedVehicle(
        type: Vehicle.Type,
        vehicle: Vehicle?,
        vehicles50m: Int,
        vehicles150m: Int,
        bonusVehicles50m: Int,
        bonusVehicles150m: Int
    ) {
        // Any type other than SCOOTER or EBIKE returns here without sending an event.
        val localizedType = VehicleKind.fromVehicleType(type) ?: return
        trackEvent("Nearest ${localizedType.title} Retrieved") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
            putExtra("vehicles_within_50m", vehicles50m)
            putExtra("vehicles_within_150m", vehicles150m)
            // For EBIKE the keys become bonus_ebike_within_50m and bonus_ebike_within_150m, and
            // lowercasing uses the device locale.
            putExtra("bonus_${localizedType.title.lowercase(Locale.getDefault())}_within_50m", bonusVehicles50m)
            putExtra("bonus_${localizedType.title.lowercase(Locale.getDefault())}_within_150m", bonusVehicles150m)
            putExtra("bonus_pickup_available", vehicle?.isDalvaLia ?: false)
        }
    }

    fun trackNearestVehicles(data: NearestVehicleEventData) {
        trackNearestVehicle(
            data.findNearestVehicle(),
            data.countVehiclesWithin50m(),
            data.countVehiclesWithin150m(),
            data.countBonusPickupsWithin50m(),
            data.countBonusPickupsWithin150m()
        )
        val types = mutableListOf<Vehicle.Type>()
        // Each firstOrNull only checks whether that type appears in the list. Ebike is reported
        // before scooter, and a type absent from the list produces no event.
        data.vehicles.firstOrNull { it.type == Vehicle.Type.EBIKE }?.type?.let { types.add(it) }
        data.vehicles.firstOrNull { it.type == Vehicle.Type.SCOOTER }?.type?.let { types.add(it) }
        types.forEach { type ->
            trackNearestTypedVehicle(
                type,
                data.findNearestVehicle(type),
                data.countVehiclesWithin50m(type),
                data.countVehiclesWithin150m(type),
                data.countBonusPickupsWithin50m(type),
                data.countBonusPickupsWithin150m(type)
            )
        }

    }

    data class NearestVehicleEventData(
        val location: Location,
        val vehicles: List<Vehicle>
    ) {
        /**
         * Distance is measured from each vehicle to this location. On a tie the first vehicle in
         * list order wins, and an empty or fully filtered list gives null.
         */
        fun findNearestVehicle(type: Vehicle.Type? = null): Vehicle? {
            return vehicles
                .filter { type == null || it.type == type }
                .minByOrNull { it.location.distanceTo(location) }
        }

        fun countVehiclesWithin50m(type: Vehicle.Type? = null): Int {
            return vehicles.count {
                // The comparison is strict, so a vehicle at distance exactly 50 is not counted,
                // and one at 120 counts only toward the 150 figure.
                it.location.distanceTo(location) < 50f
                        && (it.type == type || type == null)
            }
        }

        fun countVehiclesWithin150m(type: Vehicle.Type? = null): Int {
            return vehicles.count {
                it.location.distanceTo(location) < 150f
                        && (it.type == type || type == null)
            }
        }

        fun countBonusPickupsWithin50m(type: Vehicle.Type? = null): Int {
            // Only vehicles with isDalvaLia set are counted, so each bonus count is never larger
            // than the matching plain count.
            return vehicles.filter { it.isDalvaLia }.count {
                it.location.distanceTo(location) < 50f
                        && (it.type == type || type == null)
            }
        }

        fun countBonusPickupsWithin150m(type: Vehicle.Type? = null): Int {
            return vehicles.filter { it.isDalvaLia }.count {
                it.location.distanceTo(location) < 150f
                        && (it.type == type || type == null)
            }
        }
    }

}
