/*
 * Describes one geographic rule: which geometry it covers, its kind, optional minimum and maximum
 * limits in a unit, and which vehicle types it applies to.
 */
package parkingzone

import com.aldenor.shell.model.Vehicle

data class GeoRule(
    val geometryId: String,
    val spec: RuleSpec,
    val unit: String,
    val minimum: Int?,
    val maximum: Int?,
    val vehicleTypes: List<Vehicle.Type>?,
    val rootZoneId: String,
) {
    companion object;
    /**
     * Each rule kind has a fixed priority, from 1 for no-go up to 6 for the empty spec, and a list
     * of component names.
     */
    sealed class RuleSpec(
        val priority: Int,
        val components: List<String>,
    ) {
        object NoGoSpec : RuleSpec(1, listOf("no-go"))
        object NoParkingSpec : RuleSpec(3, listOf("no-parking"))
        data class ParkingModeSpec(val mode: ParkingModeType) : RuleSpec(5, listOf("parking-mode")) {
            enum class ParkingModeType(val rawValue: String) {
                ANYWHERE("anywhere"), MANDATORY("mandatory"), UNKNOWN("unknown");

                companion object {
                    /**
                     * Matching is exact and case-sensitive, so null or any other string, such as
                     * "Anywhere", gives UNKNOWN.
                     */
                    fun fromRawValue(value: String?): ParkingModeType = when (value) {
                        ANYWHERE.rawValue -> ANYWHERE
                        MANDATORY.rawValue -> MANDATORY
                        else -> UNKNOWN
                    }
                }
            }

            override fun toString(): String {
                return "ParkingMode(mode=${mode})"
            }
        }
        object ReducedSpeedSpec : RuleSpec(4, listOf("reduced-speed"))
        /**
         * This is the only kind with two components, both the reduced-speed and the no-parking
         * names.
         */
        object ReducedSpeedNoParkingSpec : RuleSpec(2, listOf("reduced-speed", "no-parking"))
        object EmptySpec : RuleSpec(6, listOf(""))
    }

    /**
     * A null vehicle type list makes the rule apply to every type, while an empty list makes it
     * apply to none.
     */
    fun appliesTo(vehicleType: Vehicle.Type): Boolean {
        return vehicleTypes?.contains(vehicleType) ?: true
    }
}
