/*
 * Converts a directions DTO into the domain Directions model. Each path becomes a Route with a
 * decoded polyline and a mapped modality. The parking warning and spot together become a
 * ParkingStatus. An optional range warning becomes either a VehicleRange limit or none.
 */
package app.directions

import com.aldenor.directions.dto.DirectionsDTO
import com.aldenor.shell.model.Location
import directions.Directions
import directions.Directions.ParkingStatus
import directions.Directions.ParkingStatus.ParkingRestriction
import directions.Directions.ParkingStatus.ParkingRestriction.RestrictionType
import directions.Directions.Route
import directions.Directions.Route.RouteModality
import directions.Directions.VehicleRange

object DirectionsMapper {
    fun DirectionsDTO.toDirections() = Directions(
        routes = paths.map { path -> path.toRoutePath() },
        parkingStatus = toParkingStatus(parkingWarning, parkingSpot),
        vehicleRange = toVehicleRange(vehicleRangeWarning),
    )

    private fun DirectionsDTO.Path.toRoutePath() = Route(
        modality = toModality(modality),
        path = PolylineDecoder.decodePolyline(geometry),
        distanceInMeters = distance,
        durationInSeconds = duration,
    )

    /**
     * Matching is exact and case-sensitive, so any other string, including "Walking", maps to
     * Unknown.
     */
    private fun toModality(modality: String) = when (modality) {
        "walking" -> RouteModality.Walking
        "cycling" -> RouteModality.Cycling
        else -> RouteModality.Unknown
    }

    private fun toVehicleRange(vehicleRangeWarning: DirectionsDTO.VehicleRangeWarning?) = if (vehicleRangeWarning != null) {
        VehicleRange.VehicleRangeLimit(vehicleRangeWarning.reachableLocation.toLocation())
    } else {
        VehicleRange.VehicleRangeNone
    }

    /**
     * Branches are checked in order. No warning means not applicable, even when a spot is present.
     * A spot with an id means mandatory parking whatever the warning type. A spot without an id is
     * mapped by warning type. No spot means not applicable. For example, a "NoParkingZone" warning
     * with a spot whose id is null gives a NoParking restriction at that spot.
     */
    private fun toParkingStatus(
        parkingWarning: DirectionsDTO.ParkingWarning?,
        parkingSpot: DirectionsDTO.ParkingSpot?
    ) = when {
        parkingWarning == null -> ParkingStatus.ParkingNotApplicable
        hasParkingLocation(parkingSpot) -> ParkingRestriction(RestrictionType.MandatoryParking, parkingSpot!!.location.toLocation())
        parkingSpot != null -> when (parkingWarning.type) {
            "NoParkingZone" -> ParkingRestriction(RestrictionType.NoParking, parkingSpot.location.toLocation())
            "OutOFBusinessZone" -> ParkingRestriction(RestrictionType.OutsideBusinessZone, parkingSpot.location.toLocation())
            "Unknown" -> ParkingStatus.ParkingUnknown
            else -> ParkingStatus.ParkingNotApplicable
        }
        else -> ParkingStatus.ParkingNotApplicable
    }

    private fun hasParkingLocation(parkingSpot: DirectionsDTO.ParkingSpot?): Boolean =
        parkingSpot?.id != null

    fun DirectionsDTO.Location.toLocation() = Location(
        latitude = lat,
        longitude = lng,
    )
}
