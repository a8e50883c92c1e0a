/*
 * Carries one damage type as decoded by its Moshi adapter and converts it into a
 * VehicleDamageType, looking up a localized title under a chip key with the JSON title passed as
 * the default.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonClass
import vehicle.report.VehicleDamageType
import app.resources2.ResourceProvider
import java.util.Locale

@JsonClass(generateAdapter = true)
data class VehicleDamageTypeDTO(
    val damageCode: String,
    val vehicleType: String,
    val reportableBy: List<String>,
    val title: String,
    val description: String,
) {
    /**
     * Builds a resource key such as "chip_scratch" from "SCRATCH"; lowercasing is
     * locale-independent.
     */
    private fun String.toChipKey(): String {
        return "chip_${lowercase(Locale.ROOT)}"
    }

    /**
     * Only damageCode and the title reach the result; isChecked comes from the caller, and
     * vehicleType, reportableBy and description are dropped.
     */
    fun toChip(resourceProvider: ResourceProvider, isChecked: Boolean) : VehicleDamageType {
        return VehicleDamageType(
            damageCode = damageCode,
            localizedTitle = resourceProvider.getStringOrDefault(damageCode.toChipKey(), title),
            isChecked = isChecked
        )
    }

    companion object
}
