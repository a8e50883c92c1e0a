/*
 * Gathers the data for one analytics event and flattens it into a map through toMap. The setters
 * only store a vehicle, a user location and free-form extras. toMap writes the category, then the
 * vehicle fields, the user-location fields and the extras last. A distance is added only when both
 * a vehicle and a user location are set.
 */
package analytics2

import com.aldenor.shell.model.Location
import location.distanceTo
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import location.distanceTo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

class AnalyticsEvent(var category: String) {

    private var vehicle: Vehicle? = null
    private var userLocation: UserLocation? = null

    private val extras = mutableMapOf<String, Any>()

    fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    fun setUserLocation(userLocation: UserLocation) {
        this.userLocation = userLocation
    }

    fun setVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
    }

    private fun addVehicleFields(event: MutableMap<String, Any>) {
        // Without a vehicle, no vehicle field is written, and neither is the distance.
        val vehicle = vehicle ?: return
        with(vehicle) {
            event["vehicle_id"] = id
            event["vehicle_code"] = code
            event["vehicle_type"] = type.toRawValue()
            event["battery_level"] = batteryLevel
            event["vehicle_lat"] = location.latitude
            event["vehicle_lng"] = location.longitude
            distanceToVehicle()?.let { event["distance"] = it }
        }
    }

    // Returns 0 when the user location has no coordinates yet
    private fun distanceToVehicle(): Int? {
        val userLocation: Location? = userLocation
        val vehicle = vehicle
        if (vehicle == null || userLocation == null) {
            return null
        }
        // Either coordinate being exactly 0.0 is enough to skip the distance computation.
        return if (userLocation.latitude != 0.0 && userLocation.longitude != 0.0) {
            // toInt drops the fraction, so a distance of 152.8 is stored as 152.
            vehicle.location.distanceTo(userLocation).toInt()
        } else {
            0
        }
    }

    fun toMap(): Map<String, Any> {
        val event: MutableMap<String, Any> = mutableMapOf(
            "category" to category,
            "user_id_migrated" to true
        )
        addVehicleFields(event)
        userLocation?.let {
            event["user_location_mocked"] = it.isMocked
            event["user_lat"] = it.latitude
            event["user_lng"] = it.longitude
            event["user_location_horizontal_accuracy"] = it.accuracy
            // A time of 0 is treated as absent and leaves out the timestamp key; other values are
            // printed as ISO-8601 in UTC without milliseconds.
            it.time.takeIf { it != 0L }?.let { time ->
                event["user_location_timestamp"] = formatTimestamp(time)
            }
        }
        // Extras are written last, so an extra whose key matches a built-in field, such as
        // category, replaces that field's value.
        event.putAll(extras)
        return event
    }

    fun formatTimestamp(ts: Long): String {
        return ISODateTimeFormat.dateTimeNoMillis()
            .print(DateTime(ts, DateTimeZone.UTC))
    }
}
