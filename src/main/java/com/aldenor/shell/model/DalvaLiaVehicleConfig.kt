/*
 * Because this implements Serializable, every Incentive in the list must also be serializable at
 * runtime.
 */
package com.aldenor.shell.model

import java.io.Serializable

data class DalvaLiaVehicleConfig(
    val vehicleId: String,
    val incentives: List<Incentive>,
    val minDistance: Int
) : Serializable
