package com.aldenor.app.datasource

import com.aldenor.app.model.Location
import com.aldenor.app.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody

/** The vehicles at the platform: ringing one's bell, one by its code, those around a point, and a scanned code. */
interface VehicleDataSource {
    fun ringBell(code: Int): Single<ResponseBody>

    fun getVehicle(code: Int): Maybe<Vehicle>

    fun getVehicles(lat: Double, lng: Double, radius: Int, types: List<Vehicle.Type>?): Single<List<Vehicle>?>

    fun vehicleCodeScanned(code: Int, position: Location): Completable
}
