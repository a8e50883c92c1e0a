package parking2

import java.io.Serializable

/**
 * @property InNoParkingZone The vehicle has stopped inside a no-parking zone of the carsharing area.
 * @property OutOfBusinessZone The vehicle is stopped outside of any business-zone.
 * @property OutOfMandatoryParkingZone The vehicle is stopped outside of all mandatory parking zones.
 * @property InNoParkingZoneWhilePaused The user has stopped inside a no-parking zone and paused the ride.
 * @property OutOfMandatoryParkingZoneWhilePaused The user has stopped outside any mandatory zone and paused the ride.
 * @property MandatoryParkingZoneCapacityReached The mandatory parking zone has reached its
 *  maximum capacity of parked vehicles and cannot accept any more.
 */
enum class ParkingZoneViolation : Serializable {
    /**
     * Declaration order fixes ordinal values; reordering changes ordinal() results and any
     * comparisons on them.
     */
    InNoParkingZone,
    OutOfBusinessZone,
    OutOfMandatoryParkingZone,
    InNoParkingZoneWhilePaused,
    OutOfMandatoryParkingZoneWhilePaused,
    /**
     * Unlike the other entries, this one describes the zone being full rather than where the
     * vehicle stopped.
     */
    MandatoryParkingZoneCapacityReached
}
