/*
 * Turns streamed geo-rule DTOs into one GeoRule per geometry id, stored in a map keyed by that id.
 * Each emission from the zone repository first loses its parking rules, then loses any rule that
 * shares a geometry with a no-go rule. What remains is mapped and written into rulesByKey, with
 * the timer marked before the pass and measured after it. The lazy views read rulesByKey when
 * first accessed, so the filtered ones hold only the rules present at that moment.
 */
package ride.map

import app.usage.FeatureGatedTimer
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.Vehicle
import com.aldenor.zone.contract.GeoRuleDTO
import io.reactivex.Completable
import mapdata.GeoRuleSync
import parkingzone.GeoRule
import parkingzone.GeoRule.RuleSpec
import parkingzone.GeoRule.RuleSpec.ParkingModeSpec.ParkingModeType
import zone.ZoneRepository

class GeoRuleRepository(
    private val zoneConfigProvider: ZoneRepository,
    private val geoRulesTrackingProxy: FeatureGatedTimer,
) : GeoRuleSync {

    private var rulesSubject = BehaviorRelay.create<List<GeoRule>>()

    /**
     * Each sync overwrites entries by geometry id and does not clear the map, so an id missing
     * from a later emission keeps its earlier rule.
     */
    private var rulesByKey = mutableMapOf<String, GeoRule>()

    /**
     * Hands out the live mutable map, while the views below build filtered copies once, on first
     * access.
     */
    internal val allRules: kotlin.Lazy<Map<String, GeoRule>> = lazy { rulesByKey }
    internal val scooterRules: kotlin.Lazy<Map<String, GeoRule>> = lazy { filterByVehicleType(Vehicle.Type.SCOOTER) }
    internal val ebikeRules: kotlin.Lazy<Map<String, GeoRule>> = lazy { filterByVehicleType(Vehicle.Type.EBIKE) }
    internal val parkingModeRules: kotlin.Lazy<Map<String, GeoRule>> =
        lazy { rulesByKey.filterValues { it.spec is RuleSpec.ParkingModeSpec } }

    /**
     * Each emitted DTO list triggers a full pass. The completable finishes only when the upstream
     * observable completes, and an upstream error ends it.
     */
    override fun sync(): Completable = zoneConfigProvider.observeGeoRules()
        .flatMapCompletable { geoRuleDTOs ->
            geoRulesTrackingProxy.mark()
            val filteredGeofences = geoRuleDTOs
                .excludeParkingRules()
                .excludeNoGoOverlaps()
            val geofenceCount = mapGeoRulesDTOtoDO(filteredGeofences)
            rulesSubject.accept(rulesByKey.values.toList())
            geoRulesTrackingProxy.setStep(geofenceCount) // count the distinct geofences for statistics
            geoRulesTrackingProxy.measure()
            Completable.complete()
        }


    private fun filterByVehicleType(vehicleType: Vehicle.Type) =
        rulesByKey.filterValues { it.appliesTo(vehicleType) }


    // Drops every non-no-go rule whose geometry also carries a no-go rule.
    private fun List<GeoRuleDTO>.excludeNoGoOverlaps(): List<GeoRuleDTO> {
        // Example: DTOs (g1, no-go) and (g1, reduced-speed) leave only (g1, no-go), while (g2,
        // reduced-speed) is kept because g2 has no no-go rule.
        val noGoGeofenceIds = filter { it.attributes.spec == NO_GO }.map { it.attributes.geometryId }

        return filterNot { ruleDTO ->
            ruleDTO.attributes.geometryId in noGoGeofenceIds && ruleDTO.attributes.spec != NO_GO
        }
    }

    private fun List<GeoRuleDTO>.excludeParkingRules() = filterNot { it.attributes.spec == PARKING }

    private fun mapGeoRulesDTOtoDO(geoRuleDTOs: List<GeoRuleDTO>): Int {
        // associateBy keeps the last DTO for each spec, so duplicate specs on one geometry
        // collapse to one, and the inner map follows the order in which each spec first appears.
        val rulesGroupedByGeometryId: Map<String, Map<String, GeoRuleDTO>> =
            geoRuleDTOs.groupBy { it.attributes.geometryId }
                .mapValues { dto -> dto.value.associateBy { it.attributes.spec } }

        rulesGroupedByGeometryId.entries.forEach { entry: Map.Entry<String, Map<String, GeoRuleDTO>> ->
            val geofenceId = entry.key
            val geoRuleDTOsInGeofence: Map<String, GeoRuleDTO> = entry.value

            // Example: g1 with reduced-speed and no-parking becomes a single
            // ReducedSpeedNoParkingSpec, taking unit, limits, vehicle types and root zone from the
            // reduced-speed DTO.
            val isReducedSpeedNoParkingZone = geoRuleDTOsInGeofence.hasReducedSpeedRule() &&
                    geoRuleDTOsInGeofence.hasNoParkingRule()

            rulesByKey[geofenceId] = if (isReducedSpeedNoParkingZone) {
                val geofenceRule = geoRuleDTOsInGeofence[REDUCED_SPEED]!!
                GeoRule(
                    geometryId = geofenceId,
                    spec = GeoRule.RuleSpec.ReducedSpeedNoParkingSpec,
                    unit = geofenceRule.attributes.unit,
                    minimum = geofenceRule.attributes.minimum,
                    maximum = geofenceRule.attributes.maximum,
                    vehicleTypes = geofenceRule.attributes.toDomainVehicleTypes(),
                    rootZoneId = geofenceRule.attributes.rootZoneId
                )
            } else {
                // Otherwise only the first spec in the group is used, and any other rules on that
                // geometry are dropped. Every group holds at least one DTO, since groupBy creates
                // no empty lists.
                val geofenceRule: GeoRuleDTO = geoRuleDTOsInGeofence.values.toList()[0]
                GeoRule(
                    geometryId = geofenceId,
                    spec = parseRule(geofenceRule.attributes.spec, geofenceRule.attributes.value),
                    unit = geofenceRule.attributes.unit,
                    minimum = geofenceRule.attributes.minimum,
                    maximum = geofenceRule.attributes.maximum,
                    vehicleTypes = geofenceRule.attributes.toDomainVehicleTypes(),
                    rootZoneId = geofenceRule.attributes.rootZoneId
                )
            }
        }
        // Counts geometries, not DTOs, so two rules merged into one zone count once.
        return rulesGroupedByGeometryId.size
    }

    private fun Map<String, GeoRuleDTO>.hasNoParkingRule(): Boolean = containsKey(NO_PARKING)
    private fun Map<String, GeoRuleDTO>.hasReducedSpeedRule(): Boolean = containsKey(REDUCED_SPEED)

    /**
     * Unknown spec strings map to EmptySpec. Only parking-mode uses the raw value, which it passes
     * unchanged to fromRawValue.
     */
    private fun parseRule(ruleType: String, value: String?): RuleSpec = when (ruleType) {
        NO_GO -> RuleSpec.NoGoSpec
        PARKING_MODE -> RuleSpec.ParkingModeSpec(
            ParkingModeType.fromRawValue(
                value
            )
        )

        REDUCED_SPEED -> RuleSpec.ReducedSpeedSpec
        NO_PARKING -> RuleSpec.NoParkingSpec
        else -> RuleSpec.EmptySpec
    }

    private companion object {
        const val NO_GO = "no-go"
        const val PARKING = "parking"
        const val PARKING_MODE = "parking-mode"
        const val NO_PARKING = "no-parking"
        const val REDUCED_SPEED = "reduced-speed"
    }
}
