/*
 * Holds zone status; shouldBeNudged is true inside a zone or when closestZone reports closeEnough,
 * and a null closestZone counts as false.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep

@Keep
data class Proximity(
        val inZone: Boolean,
        val closestZone: ClosestZone?
) {
    fun shouldBeNudged() = inZone || closestZone?.closeEnough() == true
}
