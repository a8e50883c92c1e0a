/*
 * Distance to the nearest zone with optional incentives; closeEnough is strictly below 200, so 199
 * passes and 200 fails.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep

@Keep
data class ClosestZone(
    val distanceInMeters: Int,
    val incentives: List<Incentive>?
) {
    fun closeEnough() = distanceInMeters < 200
}
