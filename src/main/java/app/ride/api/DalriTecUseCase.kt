package app.ride.api

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import groupridemodel.RideSummary
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Handles a group ride from start to end.
 */
interface DalriTecUseCase {

    /**
     * Observe the amount of vehicles for the group ride.
     */
    fun observeVehicleCounts(): Observable<Map<Vehicle, Int>>

    fun checkCountryAllowed(countryCode: String): Single<Boolean>

    fun setCountry(countryCode: String): Completable

    fun startDalriTec(vehicle: Vehicle, pricingId: String): Single<RideState.GallaRo.DalriTec>

    fun endRide(vehicle: Vehicle, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean): Single<EndRideData>

    /**
     * Answers synchronously, while starting and ending a ride return reactive results.
     */
    fun canRide(vehicle: Vehicle): Boolean

    fun getCount(): Int

    fun observeRideCount(): Observable<Int>

    fun observeRides(): Observable<List<RideSummary>>

    /**
     * Returns a plain list, so later changes are not pushed to the caller.
     */
    fun getVehicleTypes(): List<Vehicle.Type>

    /**
     * The name of the rider's country, in the device's language.
     */
    fun getCountryDisplayName(): String
}
