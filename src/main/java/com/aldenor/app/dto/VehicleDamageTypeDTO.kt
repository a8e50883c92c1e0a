/*
 * Turns a damage type record into the domain VehicleDamageType with a localized title. The title
 * is looked up under a key built from the damage code, and the record's own title is used when
 * that lookup falls back to its default.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.VehicleDamageType
import app.resources2.ResourceProvider
import java.util.Locale

data class VehicleDamageTypeDTO(
    val damageCode: String,
    val vehicleType: String,
    val reportableBy: List<String>,
    val title: String,
    val description: String
) {
    companion object {
        private const val LOKALISE_KEY_PREFIX = "chip"
    }

    /**
     * Builds the resource key from the damage code, e.g. "FLAT_TYRE" becomes "chip_flat_tyre";
     * lowercasing is locale-independent.
     */
    private fun toLocalizeKey(value: String): String {
        return "${LOKALISE_KEY_PREFIX}_${value.lowercase(Locale.ROOT)}"
    }

    /**
     * Only damageCode and title reach the result; vehicleType, reportableBy and description are
     * dropped here.
     */
    fun toVehicleDamageType(resourceProvider: ResourceProvider): VehicleDamageType {
        return VehicleDamageType(
            damageCode = this.damageCode,
            localizedTitle = resourceProvider.getStringOrDefault(localizeKey = toLocalizeKey(this.damageCode), defaultValue = this.title)
        )
    }
}
