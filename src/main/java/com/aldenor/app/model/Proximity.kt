/*
 * Nudging holds inside the zone, else only when a closest zone reports closeEnough.
 */
package com.aldenor.app.model

data class Proximity(val inZone: Boolean, val closestZone: ClosestZone?) {
    fun shouldBeNudged(): Boolean = inZone || (closestZone != null && closestZone.closeEnough())
}
