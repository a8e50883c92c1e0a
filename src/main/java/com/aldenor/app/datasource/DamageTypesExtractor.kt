/*
 * Unwraps the damage types list from its response envelope, for use as an Rx map step; if data is
 * null, the map emits an error.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VehicleDamageTypeDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object DamageTypesExtractor :
    Function<PlatformApiDataResponse<List<VehicleDamageTypeDTO>>, List<VehicleDamageTypeDTO>> {
    override fun apply(it: PlatformApiDataResponse<List<VehicleDamageTypeDTO>>): List<VehicleDamageTypeDTO> =
        it.data!!
}
