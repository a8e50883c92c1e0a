/*
 * Holds the decoded vehicle payload and converts it to domain models, either as a plain list of
 * vehicle ids or as the incentive config of one vehicle.
 */
package com.aldenor.renvaro.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.Incentive
import app.option.None
import app.option.Option
import app.option.toOption

@JsonClass(generateAdapter = true)
data class DalvaLiaVehicleConfigDTO(
    val id: String,
    val type: String,
    val attributes: VehicleConfigAttributesDTO
) {

    fun toDalvaLiaVehicles(): List<DalvaLiaVehicle> {
        return attributes.vehicles
            .map { DalvaLiaVehicle(
              id = it.id
            ) }
    }

    /**
     * Takes the first vehicle whose id matches, so later duplicates are ignored. For example, with
     * vehicles [a, b], the id c gives None, and the id b gives b's incentives and minDistance
     * wrapped in an Option.
     */
    fun findConfigForVehicle(vehicleId: String): Option<DalvaLiaVehicleConfig> {
        val vehicle = attributes.vehicles.firstOrNull { it.id == vehicleId }
        return if (vehicle == null) {
            None
        } else {
            DalvaLiaVehicleConfig(
                vehicleId = vehicle.id,
                incentives = vehicle.incentives
                    .map { Incentive(value = it.value, type = it.type) },
                minDistance = vehicle.minDistance
            ).toOption()
        }
    }
}
