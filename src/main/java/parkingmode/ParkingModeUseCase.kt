package parkingmode

import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.isRestrictedCity
import parkingrules.ParkingZoneType

/**
 * The parking mode at the rider's location, from the parking configurations of the city there: a
 * city with mandatory parking parks only in its zones (MANDATORY), one with bonus parking mixes
 * free parking with its zones (MIXED); inside a bonus parking zone the mode is incentivized.
 */
class ParkingModeUseCase {

    /** Null where the city has no parking zones. */
    fun parkingMode(configs: List<ParkingConfig>): ParkingZoneType? {
        val bonusParking = configs.filterIsInstance<ParkingConfig.BonusParkingConfig>()
        val incentivized = isInParkingZone(configs)
        return when {
            configs.isRestrictedCity() ->
                if (incentivized) ParkingZoneType.MANDATORY_INCENTIVIZED else ParkingZoneType.MANDATORY
            bonusParking.isNotEmpty() ->
                if (incentivized) ParkingZoneType.MIXED_INCENTIVIZED else ParkingZoneType.MIXED
            else -> null
        }
    }

    /** Whether the rider is inside a bonus parking zone. */
    fun isInParkingZone(configs: List<ParkingConfig>): Boolean =
        configs.any { (it as? ParkingConfig.BonusParkingConfig)?.attributes?.proximity?.inZone == true }
}
