/*
 * Holds zone settings parsed from JSON by Moshi's generated adapters; only the pricing part
 * converts to the domain ZoneConfig here.
 */
package com.aldenor.zone.data.dto

import com.aldenor.shell.dto.IncentiveDTO
import com.squareup.moshi.JsonClass
import zone.ZoneConfig

/**
 * A missing pricing key becomes null through its default, while a missing non-null field such as
 * dalvaLia makes the generated adapter fail.
 */
@JsonClass(generateAdapter = true)
data class ZoneConfigDTO(
    val shutdownEnabled: Boolean,
    val shutdownTime: String?,
    val wakeupStartTime: String?,
    val wakeupEnabled: Boolean,
    val vehicleTypes: List<ZoneConfigVehicleTypeDTO>,
    val pricing: PricingDTO? = null,
    val dalvaLia: DalvaLiaConfigDTO,
) {
    @JsonClass(generateAdapter = true)
    data class PricingDTO(
        val currency: String?
    ) {
        fun toCurrencyModel(): ZoneConfig.Pricing {
            // Passes currency through unchanged, null included.
            return ZoneConfig.Pricing(currency)
        }
    }

    @JsonClass(generateAdapter = true)
    data class DalvaLiaConfigDTO(
        val incentives: List<IncentiveDTO>,
        val isDalvaLiaEnabled: Boolean
    )
}
