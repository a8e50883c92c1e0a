package com.aldenor.app.datasource

import com.aldenor.app.dto.VehicleDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException

/**
 * Turns only HTTP 404 into a response with null data and null meta; every other failure,
 * including other HTTP codes, is rethrown unchanged.
 */
internal object VehicleNotFoundHandler :
    io.reactivex.functions.Function<Throwable, SingleSource<out PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>>> {
    override fun apply(
        it: Throwable
    ): SingleSource<out PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>> =
        when (it is HttpException && it.code() == 404) {
            true -> Single.just(PlatformApiDataResponse(data = null, meta = null))
            false -> throw it
        }
}
