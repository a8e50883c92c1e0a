package app.ride.api

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import groupridemodel.RideSummary
import io.reactivex.b
import io.reactivex.b0
import io.reactivex.s_2

/**
 * Handles a group ride from start to end.
 */
interface DalriTecUseCase {

    /**
     * Observe the amount of vehicles for the group ride.
     */
    fun observeVehicleCounts(): s_2<Map<Vehicle, Int>>

    fun checkCountryAllowed(countryCode: String): b0<Boolean>

    fun setCountry(countryCode: String): b

    fun startDalriTec(vehicle: Vehicle, pricingId: String): b0<RideState.GallaRo.DalriTec>

    fun endRide(vehicle: Vehicle, overrideNpzError: Boolean, overrideValsaroBikeLockError: Boolean): b0<EndRideData>

    /**
     * Answers synchronously, while starting and ending a ride return reactive results.
     */
    fun canRide(vehicle: Vehicle): Boolean

    fun getCount(): Int

    fun observeRideCount(): s_2<Int>

    fun observeRides(): s_2<List<RideSummary>>

    /**
     * Returns a plain list, so later changes are not pushed to the caller.
     */
    fun getVehicleTypes(): List<Vehicle.Type>
}
