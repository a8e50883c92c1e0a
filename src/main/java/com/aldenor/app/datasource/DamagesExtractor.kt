/*
 * Unwraps the reported damages list from its response envelope; if data is null, `!!` throws and
 * the mapped Single emits that as an error.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.ReportedVehicleDamageDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object DamagesExtractor :
    Function<PlatformApiDataResponse<List<ReportedVehicleDamageDTO>>, List<ReportedVehicleDamageDTO>> {
    override fun apply(it: PlatformApiDataResponse<List<ReportedVehicleDamageDTO>>): List<ReportedVehicleDamageDTO> =
        it.data!!
}
