package com.aldenor.vehicle.contract.internal

import com.aldenor.shell.dto.VehicleDTO
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * One vehicle by its code, from the platform's vehicle endpoint or from the vehicle service it migrates to
 * (app.vehicle.VehicleRepository picks one by the migration flag). An unknown code completes empty.
 */
class VehicleDataSource(retrofit: Retrofit) {
    private val vehicleApi: VehicleApi = retrofit.create(VehicleApi::class.java)

    private interface VehicleApi {
        @GET("v1/vehicle/code/{code}")
        fun getVehicle(@Path("code") code: Int): Single<PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>>

        @GET("v2/vehicle/code/{code}")
        fun getServiceVehicle(@Path("code") code: Int): Single<PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>>
    }

    fun getVehicle(code: Int): Maybe<Vehicle> = vehicleApi.getVehicle(code).toVehicle()

    fun getVehicleFromNewService(code: Int): Maybe<Vehicle> = vehicleApi.getServiceVehicle(code).toVehicle()

    /** The vehicle service while it is tried out: the platform's endpoint answers when the service fails. */
    fun getVehicleFromFallbackService(code: Int): Maybe<Vehicle> =
        getVehicleFromNewService(code).onErrorResumeNext(getVehicle(code))

    private fun Single<PlatformApiDataResponse<ResponseIdElement<VehicleDTO>>>.toVehicle(): Maybe<Vehicle> =
        flatMapMaybe { response ->
            response.data?.let { it.attributes?.toVehicle(it.id) }?.let { Maybe.just(it) } ?: Maybe.empty()
        }.onErrorResumeNext { error: Throwable ->
            if (error is HttpException && error.code() == 404) Maybe.empty() else Maybe.error(error)
        }
}
