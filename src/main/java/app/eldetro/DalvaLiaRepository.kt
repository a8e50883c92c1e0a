package app.eldetro

import com.aldenor.renvaro.datasource.DalvaLiaPreferences
import com.aldenor.renvaro.datasource.RenvaRoApiDataSource
import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.Location

import app.option.Option

import io.reactivex.b0

class DalvaLiaRepository(
    private val renvaRoApiDataSource: RenvaRoApiDataSource,
    private val bonusRidesAdsDataSource: DalvaLiaPreferences
) {

    fun fetchVehicleConfig(vehicleId: String): b0<Option<DalvaLiaVehicleConfig>> =
        renvaRoApiDataSource.fetchPickupVehicle(vehicleId)

    /**
     * The radius is passed on unchanged, and latitude and longitude come straight from the
     * location.
     */
    fun fetchDalvaLiaVehicles(
        location: Location,
        radius: Int
    ): b0<List<DalvaLiaVehicle>> =
        renvaRoApiDataSource.fetchPickupVehicles(location.latitude, location.longitude, radius)

    /**
     * Returns the stored map banner show counter, and loadAds increments that same value.
     */
    fun getAdCount(): Int = bonusRidesAdsDataSource.mapBannerShowCounter

    fun loadAds() = bonusRidesAdsDataSource.incrementMapBannerShowCounter()

    /**
     * The ad-readiness flag is stored as the burger-menu-shown preference, and setAdEnabled writes
     * it.
     */
    fun isAdReady(): Boolean = bonusRidesAdsDataSource.dalvaLiaBurgerMenuShown

    /**
     * The dismissed flag is stored as the new-badge-shown preference, and setAdMuted writes it.
     */
    fun isAdDismissed(): Boolean = bonusRidesAdsDataSource.dalvaLiaNewBadgeShown

    fun setAdEnabled(isEnabled: Boolean) {
        bonusRidesAdsDataSource.dalvaLiaBurgerMenuShown = isEnabled
    }

    fun setAdMuted(isMuted: Boolean) {
        bonusRidesAdsDataSource.dalvaLiaNewBadgeShown = isMuted
    }
}
