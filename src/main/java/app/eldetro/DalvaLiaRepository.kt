/*
 * Wraps a remote data source and a preferences store. Vehicle lookups pass straight through to the
 * API, while the ad methods read and write stored counters and flags. Each call only delegates,
 * with no caching or state of its own.
 */
package app.eldetro

import com.aldenor.renvaro.datasource.DalvaLiaPreferences
import com.aldenor.renvaro.datasource.RenvaRoApiDataSource
import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.Location

import app.option.Option

import io.reactivex.Single

class DalvaLiaRepository(
    private val apiDataSource: RenvaRoApiDataSource,
    private val sharedPreferences: DalvaLiaPreferences
) {

    fun fetchVehicleConfig(vehicleId: String): Single<Option<DalvaLiaVehicleConfig>> =
        apiDataSource.fetchPickupVehicle(vehicleId)

    /**
     * Splits the location into latitude and longitude for the API and passes radius unchanged.
     */
    fun fetchDalvaLiaVehicles(
        location: Location,
        radius: Int
    ): Single<List<DalvaLiaVehicle>> =
        apiDataSource.fetchPickupVehicles(location.latitude, location.longitude, radius)

    fun getAdCount(): Int = sharedPreferences.getMapBannerShowCounter()

    /**
     * Increments the stored map-banner show counter, which getAdCount reads back.
     */
    fun loadAds() = sharedPreferences.incrementMapBannerShowCounter()

    /**
     * Reads the same stored flag that setAdEnabled writes.
     */
    fun isAdReady(): Boolean = sharedPreferences.isDalvaLiaBurgerMenuShown()

    /**
     * Reads the same stored flag that setAdMuted writes.
     */
    fun isAdDismissed(): Boolean = sharedPreferences.isDalvaLiaNewBadgeShown()

    fun setAdEnabled(isEnabled: Boolean) {
        sharedPreferences.setDalvaLiaBurgerMenuShown(isEnabled)
    }

    fun setAdMuted(isMuted: Boolean) {
        sharedPreferences.setDalvaLiaNewBadgeShown(isMuted)
    }
}
