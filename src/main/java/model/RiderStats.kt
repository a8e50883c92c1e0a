package model

/**
 * A rider's stats in the current zone: minutes and distance ridden, rides, the time saved against
 * walking and driving, and the CO2 and air pollution avoided.
 */
data class RiderStats(
    val timeRidden: Int,
    val distanceRidden: Int,
    val totalRides: Int,
    val walkDistance: Int,
    val carDistance: Int,
    val co2Avoided: Double,
    val airPollutionAvoided: Double,
)
