package app.dalritec

import app.result.SharedPreferencesManager
import com.aldenor.dalritec.DalriTecVehicleColorDataStore
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the device keeps of group rides: the countries (per terms version) where the rider took up group rides,
 * and the number each vehicle of a group carries.
 */
class DalriTecRepository(
    private val preferences: SharedPreferencesManager,
    private val vehicleColorDataStore: DalriTecVehicleColorDataStore,
) {
    fun isCountryEnabled(countryCode: String, version: String): Single<Boolean> =
        Single.fromCallable { preferences.getBoolean(countryKey(countryCode, version)) }

    fun setCountryEnabled(countryCode: String, version: String): Completable =
        Completable.fromAction { preferences.putBoolean(countryKey(countryCode, version), true) }

    fun getVehicleCount(groupId: String, vehicleId: String): Int? = vehicleColorDataStore.getVehicleColor(groupId, vehicleId)

    fun saveVehicleCount(groupId: String, vehicleId: String, count: Int) =
        vehicleColorDataStore.saveVehicleColor(groupId, vehicleId, count)

    fun removeVehicleCount(groupId: String, vehicleId: String) = vehicleColorDataStore.removeVehicleColor(groupId, vehicleId)

    private fun countryKey(countryCode: String, version: String) = "group_ride_country_${countryCode}_$version"
}
