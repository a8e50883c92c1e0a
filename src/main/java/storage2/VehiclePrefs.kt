/*
 * Stores a single Vehicle object under one preferences key and exposes read, save and remove as Rx
 * types that run on subscription.
 */
package storage2

import app.result.SharedPreferencesManager
import com.aldenor.mytier.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Maybe

class VehiclePrefs(private val spManager: SharedPreferencesManager) {

    companion object {
        private const val PREF_VEHICLE_KEY = "mytier.vehcile.sp.key"

    }

    /**
     * defer reads at subscription time, so each subscriber sees the vehicle stored at that moment;
     * a null result completes empty instead of failing.
     */
    fun getVehicle(): Maybe<Vehicle> = Maybe.defer {
        val vehicle = spManager.getObject(PREF_VEHICLE_KEY, Vehicle::class)
        if (vehicle != null) {
            Maybe.just(vehicle)
        } else Maybe.empty()
    }

    fun removeVehicle(): Completable
            = Completable.fromAction { spManager.remove(PREF_VEHICLE_KEY) }

    /**
     * Replaces any stored vehicle; nothing is written until the Completable is subscribed.
     */
    fun saveVehicle(macAddress: String, password: String): Completable
            = Completable.fromAction { spManager.putObject(PREF_VEHICLE_KEY, Vehicle(macAddress, password), Vehicle::class) }

}
