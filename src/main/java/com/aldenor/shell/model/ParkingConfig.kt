package com.aldenor.shell.model

import androidx.annotation.Keep

/**
 * Parking config model
 */
@Keep
sealed class ParkingConfig(open val id: String) {

    /**
     * Mandatory Parking config model
     */
    @Keep
    class MandatoryParkingConfig(
        id: String
    ) : ParkingConfig(id)
    /**
     * Bonus parking config model
     */
    @Keep
    data class BonusParkingConfig(
        override val id: String,
        val attributes: ParkingAttributes
    ) : ParkingConfig(id) {
        /**
         * Returns null when no cluster has this id; the first matching cluster wins if ids repeat.
         */
        fun findIncentiveCluster(clusterId: String): List<Incentivised>? {
            return attributes.incentiveClusters.find { it.id == clusterId }?.incentives
        }

        companion object {
            /**
             * Cluster id that callers may look up when no specific cluster applies.
             */
            const val DEFAULT_CLUSTER_ID = "default"
        }
    }

    /**
     * Unsupported Parking config model
     * This config is used to represent any unsupported parking config
     */
    @Keep
    object UnSupportedParkingConfig : ParkingConfig("UNKNOWN")
}

/**
 * An empty list counts as free-floating, since it holds no mandatory entry.
 */
fun List<ParkingConfig>.isFreeFloatingCity(): Boolean = !this.isRestrictedCity()

/**
 * One mandatory entry is enough to make the whole city restricted.
 */
fun List<ParkingConfig>.isRestrictedCity(): Boolean = this.any { it is ParkingConfig.MandatoryParkingConfig }
