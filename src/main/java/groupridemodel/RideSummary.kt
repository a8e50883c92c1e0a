package groupridemodel

import com.aldenor.shell.model.Vehicle

/**
 * One ride of a group ride, as the group ride's list gives it: the vehicle, how long it has run, its number in
 * the group and, while paused, its paused price.
 */
data class RideSummary(
    val vehicleId: String,
    val vehicleCode: Int,
    val startedAt: String,
    val batteryLevel: Int,
    val count: Int,
    val type: Vehicle.Type,
    val rangeKm: Double,
    val isPaused: Boolean,
    val pricing: String,
)
