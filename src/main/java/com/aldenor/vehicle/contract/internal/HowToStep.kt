package com.aldenor.vehicle.contract.internal

import app.config3.AuthorizationFlag
import com.aldenor.parking.dto.LocationDTO
import com.aldenor.shell.dto.VehicleDTO
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.ResponseList
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The platform's vehicle endpoints that the vehicle map calls (VehicleMapInteractor's vehicleApiDataSource): the
 * vehicles of an area, a vehicle's bell, and a scanned vehicle code. Scheduling is left to the caller.
 */
class HowToStep(retrofit: Retrofit) {
    private val vehicleApi: VehicleApi = retrofit.create(VehicleApi::class.java)

    private interface VehicleApi {
        @GET("v2/vehicle")
        fun getVehicles(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("radius") radius: Int,
            @Query("type[]") types: List<String>,
            @Query("include") include: String?,
        ): Single<ResponseList<VehicleDTO>>

        @POST("v1/vehicle/code/{code}/flash")
        fun ringBell(@Path("code") code: Int, @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<ResponseBody>

        @POST("v1/vehicle/code/{code}/scanned")
        fun vehicleCodeScanned(@Path("code") code: Int, @Body position: LocationDTO): Completable
    }

    /** Vehicles missing an id, battery level or position are dropped (VehicleDTO.toVehicle). */
    fun getVehicles(lat: Double, lng: Double, radius: Int, vehicleTypes: List<Vehicle.Type>, include: String?): Single<List<Vehicle>> =
        vehicleApi.getVehicles(lat, lng, radius, vehicleTypes.map { it.toRawValue() }, include)
            .map { list -> list.data.orEmpty().mapNotNull { it.attributes?.toVehicle(it.id) } }

    /** Rings the vehicle's bell and flashes its lights, so the rider finds it. */
    fun lockVehicle(code: Int): Single<ResponseBody> = vehicleApi.ringBell(code)

    fun vehicleCodeScanned(code: Int, position: Location): Completable =
        vehicleApi.vehicleCodeScanned(code, LocationDTO(position.latitude, position.longitude))
}
