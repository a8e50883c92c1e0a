/*
 * Java-serializable pairing of a vehicle id with its battery swap incentives.
 */
package com.aldenor.app.dto

import java.io.Serializable

data class SwappableVehicle(
    var id: String,
    val incentives: List<BatterySwapIncentive>
): Serializable
