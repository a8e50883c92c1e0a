/*
 * Exposes string resource ids from the generated R class as named Int properties, so callers use
 * these names instead of R.string directly. Each value is read once, when the object is first
 * used, and stays a resource id that must still be resolved to text through the Android resources.
 */
package resources

import com.aldenor.app.R

/** Strings of the map's info bubbles (com.aldenor.shell.model.InfoBubble) and of their links. */
object Strings {
    /**
     * Each property is a separate resource, so ZoneFull and ZoneFull60 or NoParking and
     * NoParkingZone are chosen by name and never fall back to one another.
     */
    val FastestRouteToTheNearestParkingSpot: Int = R.string.fastest_route_to_the_nearest_parking_spot
    val FindParkingOutOfBusinessZone: Int = R.string.find_parking_out_of_business_zone
    val MandatoryParking: Int = R.string.mandatory_parking
    val MandatoryParkingSpotDescription: Int = R.string.mandatory_parking_spot_description
    val NoParking: Int = R.string.no_parking
    val NoParkingAndSpeedLimit: Int = R.string.no_parking_and_speed_limit
    val NoParkingZone: Int = R.string.no_parking_zone
    val NotPermitted: Int = R.string.not_permitted
    val OutOfBusinessZone: Int = R.string.out_of_business_zone
    val RangeForRoundTrip: Int = R.string.range_for_round_trip
    val RangeForRoundTripDescription: Int = R.string.range_for_round_trip_description
    val RestrictedZoneDescription: Int = R.string.restricted_zone_description
    val RouteChosen: Int = R.string.route_chosen
    val RouteDescription: Int = R.string.route_description
    val SpeedLimit: Int = R.string.speed_limit
    val SpeedLimitDescription: Int = R.string.speed_limit_description
    val StartInfoDescription: Int = R.string.start_info_description
    val StreetRacing: Int = R.string.street_racing
    val VehiclesNoBusiness: Int = R.string.vehicles_no_business
    val ZoneFull: Int = R.string.zone_full
    val ZoneFull60: Int = R.string.zone_full_60
    /**
     * Navigate is the one entry out of the alphabetical order the other names follow.
     */
    val Navigate: Int = R.string.navigate
}
