/*
 * Models parking configurations as a sealed hierarchy with three subtypes: a bonus config carrying
 * ParkingAttributes, a mandatory config holding only an id, and a fixed unsupported singleton. The
 * bonus variant builds a localized message from its "default" incentive cluster. It picks the
 * minutes and unlocks incentive values and chooses a string resource from ResourceProvider through
 * a fixed order of isPlural and isSingular checks. It also reads free spots per vehicle type from
 * the capacities map.
 */
package com.aldenor.app.model

import com.aldenor.app.R
import app.resources2.ResourceProvider
import app.result.isPlural
import app.result.isSingular

/**
 * Every subtype exposes id. BonusParkingConfig overrides it as a constructor property, so its
 * data-class equality and copy include it.
 */
sealed class ParkingConfig(open val id: String) {

    data class BonusParkingConfig(
        override val id: String,
        val attributes: ParkingAttributes
    ) : ParkingConfig(id) {

        fun getInZoneBonusMessage(resourceProvider: ResourceProvider): String {
            // Only the first cluster whose id is "default" counts and other clusters are ignored.
            // If no such cluster exists, both minutes and unlocks fall back to 0.
            val defaultCluster = attributes.incentiveClusters.firstOrNull { it.id == "default"
            }
            val minutes = defaultCluster?.incentives?.firstOrNull { it.type == "minutes"
            }?.value ?: 0

            val unlocks = defaultCluster?.incentives?.firstOrNull { it.type == "unlocks"
            }?.value ?: 0

            // Branch order matters: combined messages are tried first, then unlocks alone, then
            // minutes alone. Minutes is only ever tested with isPlural. When it fails that check
            // but unlocks passes one, the chosen message leaves minutes out.
            return when {
                minutes.isPlural() && unlocks.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_unlocks_and_minutes,
                        unlocks,
                        minutes
                    )
                }
                minutes.isPlural() && unlocks.isSingular() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_unlock_and_minutes,
                        unlocks,
                        minutes
                    )
                }
                // Reached only when minutes fails isPlural, so this message names unlocks without
                // minutes.
                unlocks.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_unlocks,
                        unlocks
                    )
                }
                unlocks.isSingular() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_unlock,
                        unlocks
                    )
                }
                minutes.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_minutes,
                        minutes
                    )
                }
                else -> {
                    // Fallback when neither count passes any check above. It reuses the in-zone
                    // unlock-and-minutes string and passes both values.
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_in_zone_unlock_and_minutes,
                        unlocks,
                        minutes
                    )
                }
            }
        }

        /**
         * Uses the same cluster lookup and branch order as getInZoneBonusMessage, differing only
         * in using the bonus_parking_* resources without in_zone.
         */
        fun getBonusMessage(resourceProvider: ResourceProvider): String {
            val defaultCluster = attributes.incentiveClusters.firstOrNull { it.id == "default"
            }
            val minutes = defaultCluster?.incentives?.firstOrNull { it.type == "minutes"
            }?.value ?: 0

            val unlocks = defaultCluster?.incentives?.firstOrNull { it.type == "unlocks"
            }?.value ?: 0

            return when {
                minutes.isPlural() && unlocks.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_unlocks_and_minutes,
                        unlocks,
                        minutes
                    )
                }
                minutes.isPlural() && unlocks.isSingular() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_unlock_and_minutes,
                        unlocks,
                        minutes
                    )
                }
                unlocks.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_unlocks,
                        unlocks
                    )
                }
                unlocks.isSingular() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_unlock,
                        unlocks
                    )
                }
                minutes.isPlural() -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_minutes,
                        minutes
                    )
                }
                else -> {
                    resourceProvider.getStringWithArgs(
                        R.string.bonus_parking_unlock_and_minutes,
                        unlocks,
                        minutes
                    )
                }
            }
        }

        /**
         * Returns null when capacities holds no entry for vehicleType.
         */
        fun getFreeSpots(vehicleType: Vehicle.Type): Int? {
            return attributes.capacities[vehicleType]?.freeSpots
        }
    }

    /**
     * Not a data class, so two instances with the same id are not equal. isRestrictedCity only
     * tests the type.
     */
    class MandatoryParking(id: String) : ParkingConfig(id)

    /**
     * Singleton with the fixed id "UNKNOWN".
     */
    object UnSupportedParkingConfig : ParkingConfig("UNKNOWN")
}
