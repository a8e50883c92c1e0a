package parkingrules

/**
 * The kind of parking zone at the rider's location; an incentivized zone keeps the rules of its
 * base type.
 */
enum class ParkingZoneType {
    MANDATORY,
    MANDATORY_INCENTIVIZED,
    MIXED,
    MIXED_INCENTIVIZED,
}
