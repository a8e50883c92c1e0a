/*
 * Builds a TorvoZaRoute from a RouteSummary path: a start leg joining the start to the path, the
 * path itself split where the vehicle's range runs out, and a final walk to the end, optionally
 * via a mandatory parking spot. splitByRange and splitPathAt both measure the path with
 * segmentDistances, and findOutOfRangeInfo reads the split point back from the finished legs. The
 * closing legs are two-point legs that createLeg starts at the path's last point.
 */
package navroute

import com.aldenor.shell.model.TorvoZaMarker
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.TorvoZaRouteInfo
import com.aldenor.shell.model.TorvoZaRouteLeg
import com.aldenor.shell.model.TorvoZaRouteLegType
import com.aldenor.shell.model.TorvoZaRouteRangeInfo
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingRestriction
import com.aldenor.shell.model.Vehicle
import app.geo.GeoUtils
import routing.RouteSummary

/**
 * Given a navigation route, convert it to a list of in-app navigation route legs
 */
internal class RouteLegBuilder {

    /**
     * The leg to the parking spot reuses the type of the last range leg, so a route that ends out
     * of range stays OUTSIDE_OF_RANGE up to the spot. The walk then starts at the spot instead of
     * the path's end, and the parking marker is added only in this mandatory case.
     */
    fun buildRoute(
        start: Location,
        end: Location,
        route: RouteSummary,
        rangeInKm: Double,
        address: String,
        parkingRestriction: ParkingRestriction,
        vehicleType: Vehicle.Type): TorvoZaRoute {

        val legs = mutableListOf<TorvoZaRouteLeg>()

        legs.add(createStartLeg(start, route.path))

        val normalLegs = splitByRange(rangeInKm, route.path)

        legs.addAll(normalLegs)

        val lastLeg = legs.last()

        if (parkingRestriction.isMandatoryParking) {
            legs.add(createLegWithType(route.path, route.parkingSpot, lastLeg.type))

            val pathViews = listOf(route.parkingSpot)

            legs.add(createWalkLeg(pathViews, end))
        } else {
            legs.add(createWalkLeg(route.path, end))
        }

        val markers = mutableListOf<TorvoZaMarker>()
        if (parkingRestriction.isMandatoryParking) {
            markers.add(TorvoZaMarker(route.parkingSpot, TorvoZaMarker.Type.PARKING_SPOT))
        }

        return TorvoZaRoute.TorvoZaRouteLoaded(
            start,
            end,
            legs,
            TorvoZaRouteInfo(route.totalDistance, route.totalDuration),
            findOutOfRangeInfo(legs),
            address,
            markers,
            parkingRestriction,
            vehicleType
        )
    }

    /**
     * Compares rangeMeters with the sum of segmentDistances. When the range covers that sum, the
     * path is one NORMAL leg; otherwise splitPathAt cuts it at the fraction rangeMeters / total (4
     * against 10 gives 0.4), and the rest becomes OUTSIDE_OF_RANGE.
     */
    fun splitByRange(rangeInKm: Double, path: List<Location>): List<TorvoZaRouteLeg> {
        val legs = mutableListOf<TorvoZaRouteLeg>()

        val rangeMeters = rangeInKm * 1_000

        val totalDist = segmentDistances(path).sum()

        if (rangeMeters >= totalDist) {
            // no split case
            legs.add(TorvoZaRouteLeg(path, TorvoZaRouteLegType.NORMAL))

        } else {
            // split required
            val splitPct = rangeMeters / totalDist

            val (beforeSplit, afterSplit) = splitPathAt(path, splitPct)

            legs.add(TorvoZaRouteLeg(beforeSplit, TorvoZaRouteLegType.NORMAL))
            legs.add(TorvoZaRouteLeg(afterSplit, TorvoZaRouteLegType.OUTSIDE_OF_RANGE))
        }

        return legs
    }

    fun segmentDistances(path: List<Location>): List<Double> {
        val dists = mutableListOf<Double>()
        path.forEachIndexed { idx, loc ->
            if (idx < path.size - 1) {
                dists += GeoUtils.distanceKm(loc, path[idx+1])
            }
        }
        return dists
    }

    /**
     * Adds segment lengths until the running total first exceeds section times the total; the
     * midpoint of that segment, not the exact point, ends left and starts right. Example: segments
     * 2 and 3 with section 0.5 give a target of 2.5; the total reaches 2 and then 5, so the cut
     * falls at the second segment's midpoint. An exact tie moves the cut to the next segment
     * because the test is strict.
     */
    fun splitPathAt(path: List<Location>, section: Double): Pair<List<Location>, List<Location>> {
        val left = mutableListOf<Location>()
        val right = mutableListOf<Location>()
        val dists = segmentDistances(path)
        val distToSplit = segmentDistances(path).sum() * section

        var currentDist = 0.0
        var pathDiverged = false
        path.forEachIndexed { idx, loc ->
            if (pathDiverged) {
                right += loc
            } else {
                left += loc
            }

            if (!pathDiverged) {
                if (idx < path.size - 1) {
                    val nextLocationIndex = idx + 1
                    val nextLoc = path[nextLocationIndex]
                    currentDist += dists[idx]
                    if (distToSplit < currentDist) {
                        val midpoint = GeoUtils.midpoint2(loc, nextLoc)
                        left += midpoint
                        right += midpoint
                        pathDiverged = true
                    }
                }
            }
        }
        right += path.last()
        return Pair(left, right)
    }

    fun createStartLeg(start: Location, path: List<Location>) =
        TorvoZaRouteLeg(listOf(start, path.first()), TorvoZaRouteLegType.NORMAL)

    fun createLegWithType(path: List<Location>, end: Location, type: TorvoZaRouteLegType): TorvoZaRouteLeg {
        return createLeg(path, end, type)
    }

    /**
     * Returns the first point of the first out-of-range leg, which is the split midpoint, or null
     * when the route stayed in range.
     */
    fun findOutOfRangeInfo(legs: List<TorvoZaRouteLeg>): TorvoZaRouteRangeInfo? {
        legs.find { it.type == TorvoZaRouteLegType.OUTSIDE_OF_RANGE }?.let {
            return TorvoZaRouteRangeInfo(it.locations.first())
        }
        return null
    }

    fun createWalkLeg(path: List<Location>, end: Location) =
        createLeg(path, end, TorvoZaRouteLegType.WALK)

    /**
     * Uses only the last point of path, so the leg is a straight two-point link from there to end.
     */
    fun createLeg(path: List<Location>, end: Location, type: TorvoZaRouteLegType): TorvoZaRouteLeg {
        return TorvoZaRouteLeg(listOf(path.last(), end), type)
    }

    internal companion object
}
