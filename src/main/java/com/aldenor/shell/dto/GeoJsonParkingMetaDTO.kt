/*
 * Holds optional render strategies from parking metadata and picks one per type string, falling
 * back to MARKER when none matches.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GeoJsonParkingMetaDTO(
    val renderStrategies: List<RenderStrategyDTO>?
) {

  fun getRenderStrategy(type: String): ParkingRenderStrategyDTO =
      renderStrategies?.find { type == it.type }?.strategy ?: ParkingRenderStrategyDTO.MARKER
}
