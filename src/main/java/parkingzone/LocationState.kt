/*
 * Mutable set of flags, all false by default, telling which zone kinds a location falls in.
 */
package parkingzone

data class LocationState(
    var isOutsideBusinessZone: Boolean = false,
    var isNoGoZone: Boolean = false,
    var isReducedSpeedNoParkingZone: Boolean = false,
    var isNoParkingZone: Boolean = false,
    var isReducedSpeedZone: Boolean = false,
    var isMandatoryParkingZone: Boolean = false,
) {
}
