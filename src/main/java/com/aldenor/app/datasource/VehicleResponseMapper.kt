package com.aldenor.app.datasource

import com.aldenor.app.dto.VehicleDTO
import com.aldenor.app.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Copies the envelope id into the DTO before conversion. The DTO is mutated in place, and a
 * missing data or attributes, or a vehicle without id, battery or position, yields an empty Maybe.
 */
internal object VehicleResponseMapper : Function<PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>, MaybeSource<out Vehicle>> {
    override fun apply(it: PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>) =
        it.data?.attributes
            ?.apply { id = it.data?.id }
            ?.toVehicle()
            ?.let { vehicle ->
                Maybe.just(vehicle)
            } ?: Maybe.empty()
}
