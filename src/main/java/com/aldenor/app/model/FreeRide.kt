/*
 * Terms of a free ride: free unlock plus optional free minutes.
 */
package com.aldenor.app.model

data class FreeRide(
    val freeUnlock: Boolean,
    val freeMinutes: Int?,
    val usedFor: Int?,
)
