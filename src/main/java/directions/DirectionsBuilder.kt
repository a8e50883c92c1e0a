/*
 * Turns Directions, a list of walking and cycling routes with a parking status and vehicle range,
 * into the RouteLoaded model. createRoute calls buildLegs, which picks a leg plan from the first
 * route's modality and the parking status, and getRestrictionType, which picks one restriction
 * label. Real route segments become legs through createLeg, and two-point Gap legs from
 * createWalkingLeg join points that do not already meet. A range limit cuts the cycling route in
 * two, sharing its distance and time by path length.
 */
package directions

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import app.geo.GeoUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import app.navigation6.RouteResult.RouteError
import app.navigation6.RouteResult.RouteError.RouteErrorType
import app.navigation6.RouteResult.RouteLoaded
import app.navigation6.RouteResult.RouteLoaded.Leg
import app.navigation6.RouteResult.RouteLoaded.Leg.LegType
import app.navigation6.RouteResult.RouteLoaded.RestrictionType
import app.navigation6.RouteResult.RouteLoading
import directions.Directions.ParkingStatus.ParkingNotApplicable
import directions.Directions.ParkingStatus.ParkingRestriction
import directions.Directions.ParkingStatus.ParkingUnknown
import directions.Directions.Route
import directions.Directions.Route.RouteModality
import directions.Directions.VehicleRange
import directions.Directions.VehicleRange.VehicleRangeLimit

object DirectionsBuilder {

    val SECONDS_IN_MINUTE = TimeUnit.MINUTES.toSeconds(1)

    /**
     * Truncates toward zero rather than rounding: 52.123456 becomes 52.1234 and -13.45678 becomes
     * -13.4567, which gives isSameLocation a 0.0001-degree grid.
     */
    fun truncateToFourDecimals(value: Double): Double {
        val factor = 10000
        return (value * factor).toInt() / factor.toDouble()
    }

    fun toSegmentType(type: RouteModality): LegType = when (type) {
        RouteModality.Unknown -> LegType.Unknown
        RouteModality.Cycling -> LegType.Cycling
        RouteModality.Walking -> LegType.Walking
    }

    /**
     * Rounds ties up and never returns less than 1: 20 s gives 0.33, which rounds to 0 and is
     * raised to 1, while 150 s gives 2.5 and becomes 3.
     */
    fun toMinutes(seconds: Double): Int =
        max((seconds / SECONDS_IN_MINUTE).roundToInt(), 1)

    fun Route.toSegment(): Leg =
        createLeg(path, toSegmentType(modality), distanceInMeters, durationInSeconds)

    /**
     * first() throws on an empty routes list, so buildLegs needs at least one route.
     */
    fun startsWithWalking(directions: Directions): Boolean =
        directions.routes.first().modality == RouteModality.Walking

    /**
     * Points that are close but fall on either side of a grid edge still differ: 52.12349 and
     * 52.12351 truncate to 52.1234 and 52.1235.
     */
    fun Location.isSameLocation(location: Location): Boolean =
        truncateToFourDecimals(this.latitude) == truncateToFourDecimals(location.latitude) &&
            truncateToFourDecimals(this.longitude) == truncateToFourDecimals(location.longitude)


    /**
     * Adds a Gap from origin to the walking path, then the walking route, then a Gap to the
     * vehicle unless the walking path already ends where cycling begins. Both paths must be
     * non-empty, as first() and last() throw otherwise.
     */
    fun createStartWalkingLegs(
        origin: Location,
        vehicleLocation: Location,
        startWalkingLeg: Route,
        cyclingLeg: Route,
    ): List<Leg> = mutableListOf<Leg>().apply {
        add(createWalkingLeg(origin, startWalkingLeg.path.first()))
        add(startWalkingLeg.toSegment())
        if (!startWalkingLeg.path.last().isSameLocation(cyclingLeg.path.first())) {
            add(createWalkingLeg(startWalkingLeg.path.last(), vehicleLocation))
        }
    }

    fun findCyclingRoute(directions: Directions): Route? {
        return directions.routes.find { it.modality == RouteModality.Cycling }
    }

    /**
     * True only under ParkingRestriction with some walking route whose path is empty; any other
     * status gives false regardless of the paths.
     */
    fun Directions.isEmptyWalkingLeg(): Boolean {
        if (this.parkingStatus !is ParkingRestriction) return false

        val emptyStartWalking = this.routes.any { route ->
            route.modality == RouteModality.Walking && route.path.isEmpty()
        }

        return emptyStartWalking
    }

    fun splitCyclingLeg(cyclingLeg: Route, vehicleRangeWarning: VehicleRangeLimit): List<Leg> = mutableListOf<Leg>().apply {
        // The cycling leg's distance and duration are shared between the halves in proportion to
        // the length of each half's path.
        val (startPath, remainingPath) = GeoUtils.splitPath(cyclingLeg.path, vehicleRangeWarning.limit)
        // Example: half lengths 0.3 and 0.1 give startShare 0.75, so a 2000 m, 600 s leg becomes
        // 1500 m in 8 minutes and 500 m in 3 minutes, with the part past the limit typed
        // InsufficientBattery.
        val startLength = pathLength(startPath)
        val totalLength = startLength + pathLength(remainingPath)
        // When both halves have zero length, everything goes to the first half; the second still
        // shows 0 m and, through toMinutes, 1 minute.
        val startShare = if (totalLength > 0.0) startLength / totalLength else 1.0
        val startLeg = createLeg(startPath, LegType.Cycling, cyclingLeg.distanceInMeters * startShare, cyclingLeg.durationInSeconds * startShare)
        val remainingLeg = createLeg(remainingPath, LegType.InsufficientBattery, cyclingLeg.distanceInMeters * (1 - startShare), cyclingLeg.durationInSeconds * (1 - startShare))
        add(startLeg)
        add(remainingLeg)
    }

    /**
     * Adds a Gap to the cycling start, then the cycling route (split if range-limited), then a Gap
     * from the cycling end to the parking location, then the way on to the destination.
     * lastWalkingLeg is whatever route buildLegs passes as the final one.
     */
    fun createRestrictedReturnLegs(
        vehicleLocation: Location,
        destination: Location,
        cyclingLeg: Route,
        lastWalkingLeg: Route,
        vehicleRangeWarning: VehicleRange,
        parkingRestriction: ParkingRestriction
    ): List<Leg> = mutableListOf<Leg>().apply {
        //walk to vehicle
        add(createWalkingLeg(vehicleLocation, cyclingLeg.path.first()))

        //full or partial 2wheeler
        when (vehicleRangeWarning) {
            is VehicleRangeLimit -> addAll(splitCyclingLeg(cyclingLeg, vehicleRangeWarning))
            else -> add(cyclingLeg.toSegment())
        }

        //cycle to parking restriction
        add(createWalkingLeg(cyclingLeg.path.last(), parkingRestriction.location))

        // Without a walking path, one Walking leg runs straight from the parking location to the
        // destination, yet it carries that route's distance and duration.
        if (lastWalkingLeg.path.isNotEmpty()) {
            //if parking restriction at the end of the cycling leg skip connecting walking leg
            if (!cyclingLeg.path.last().isSameLocation(parkingRestriction.location)) {
                //walk to starting point of the next leg
                add(createWalkingLeg(parkingRestriction.location, lastWalkingLeg.path.first()))
            }

            //walk to final destination
            add(lastWalkingLeg.toSegment())
            add(createWalkingLeg(lastWalkingLeg.path.last(), destination))
        } else {
            //walk to final destination
            add(createLeg(listOf(parkingRestriction.location, destination), LegType.Walking, lastWalkingLeg.distanceInMeters, lastWalkingLeg.durationInSeconds))
        }
    }

    /**
     * The first match wins, so a range limit outranks every parking result: a VehicleRangeLimit
     * together with a NoParking restriction reports InsufficientBattery. An empty walking leg can
     * only match under ParkingRestriction, so it outranks the restriction's own reason.
     */
    fun getRestrictionType(route: Directions): RestrictionType {
        if (route.vehicleRange is VehicleRangeLimit) return RestrictionType.InsufficientBattery
        if (route.isEmptyWalkingLeg()) return RestrictionType.NoWalkingPathFound
        if (route.parkingStatus is ParkingNotApplicable) return RestrictionType.NoRestriction
        if (route.parkingStatus is ParkingUnknown) return RestrictionType.UnknownRestriction
        // Reached only for ParkingRestriction, since the other two statuses returned above; the
        // cast relies on the status having no further subtypes.
        return when ((route.parkingStatus as ParkingRestriction).reason) {
            ParkingRestriction.RestrictionType.OutsideBusinessZone -> RestrictionType.OutsideBusinessZone
            ParkingRestriction.RestrictionType.NoParking -> RestrictionType.NoParking
            ParkingRestriction.RestrictionType.MandatoryParking -> RestrictionType.MandatoryParking
        }
    }

    /**
     * Start-walking legs come first, then the cycling part chosen by parking status. With no
     * cycling route neither part is added and the list is empty.
     */
    fun buildLegs(origin: Location, vehicleLocation: Location, destination: Location, route: Directions): List<Leg> {
        val legs = mutableListOf<Leg>()

        if (startsWithWalking(route)) {
            val cyclingLeg = findCyclingRoute(route)
            if (cyclingLeg != null) {
                val walkLegs = createStartWalkingLegs(origin, vehicleLocation, route.routes.first(), cyclingLeg)
                legs.addAll(walkLegs)
            }
        }

        when (val status = route.parkingStatus) {
            ParkingNotApplicable, ParkingUnknown -> {
                val cyclingLeg = findCyclingRoute(route)
                if (cyclingLeg != null) {
                    val legs2 = buildCyclingLegs(vehicleLocation, destination, cyclingLeg, route.vehicleRange)
                    legs.addAll(legs2)
                }
            }
            is ParkingRestriction -> {
                val cyclingLeg = findCyclingRoute(route)
                if (cyclingLeg != null) {
                    val walkingLeg = route.routes.last()
                    val range = route.vehicleRange
                    val legs3 = createRestrictedReturnLegs(vehicleLocation, destination, cyclingLeg, walkingLeg, range, status)
                    legs.addAll(legs3)
                }
            }
        }

        return legs
    }

    /**
     * Builds the unrestricted plan; the cycling path must be non-empty because both of its ends
     * are read.
     */
    fun buildCyclingLegs(vehicleLocation: Location, destination: Location, cyclingLeg: Route, vehicleRangeWarning: VehicleRange): List<Leg> = mutableListOf<Leg>().apply {
        // Walk to vehicle
        add(createWalkingLeg(vehicleLocation, cyclingLeg.path.first()))

        // Cycle
        when (vehicleRangeWarning) {
            is VehicleRangeLimit -> addAll(splitCyclingLeg(cyclingLeg, vehicleRangeWarning))
            else -> add(cyclingLeg.toSegment())
        }

        // Walk from the end of the cycling path to the destination
        add(createWalkingLeg(cyclingLeg.path.last(), destination))
    }

    fun createVehicleSegment(origin: Location, destination: Location, vehicleCode: Int): RouteLoading =
        RouteLoading(origin, destination, RouteMarkers.createLoadingMarkers(destination), vehicleCode)

    fun createSegment(origin: Location, destination: Location, type: RouteErrorType, vehicleCode: Int): RouteError =
        RouteError(origin, destination, RouteMarkers.createErrorMarkers(origin, destination), type, vehicleCode)

    /**
     * Produces a two-point Gap leg, not a Walking leg, and passes no distance or duration.
     */
    fun createWalkingLeg(start: Location, end: Location): Leg =
        Leg(listOf(start, end), LegType.Gap)

    fun createRoute(origin: Location, destination: Location, vehicle: Vehicle, address: String, route: Directions): RouteLoaded {
        return RouteLoaded(
                origin,
                destination,
                address,
                buildLegs(origin, vehicle.location, destination, route),
                RouteMarkers.createRouteMarkers(destination, route),
                getRestrictionType(route),
                vehicle.code
        )
    }

    /**
     * Distance is rounded to whole metres; duration goes through toMinutes with its one-minute
     * floor.
     */
    fun createLeg(waypoints: List<Location>, type: LegType, distanceInMeters: Double, durationInSeconds: Double) =
        Leg(waypoints, type, distanceInMeters.roundToInt(), toMinutes(durationInSeconds))

    // Great-circle length of a path on a unit sphere; only used for ratios between paths.
    private fun pathLength(path: List<Location>): Double =
        path.zipWithNext { a, b ->
            val dLat = Math.toRadians(b.latitude - a.latitude)
            val dLon = Math.toRadians(b.longitude - a.longitude)
            // Clamping h at 1 keeps rounding error from pushing asin past its domain, which would
            // give NaN. A path with fewer than two points has no pairs and sums to 0.
            val h = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLon / 2).pow(2)
            2 * asin(sqrt(h.coerceAtMost(1.0)))
        }.sum()


}
