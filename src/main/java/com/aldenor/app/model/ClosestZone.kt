/*
 * closeEnough is a strict check below 200 meters, so 199 passes and 200 fails.
 */
package com.aldenor.app.model

data class ClosestZone(val distanceInMeters: Int) {

    fun closeEnough() =
        distanceInMeters < 200
}
