/*
 * Holds one rental as a serializable value; nullable cost and currency get empty-string fallbacks
 * fixed at construction, and the state string drives the pause and run flags.
 */
package com.aldenor.app.model

import java.io.Serializable

import org.joda.time.DateTime

data class Rental(
    val id: String,
    val endedReason: String?,
    val startedAt: DateTime?,
    val cost: String?,
    val currencyCode: String?,
    val usageTime: Int,
    val vehicleCode: Int,
    val vehicleId: String,
    val state: String,
    val reservationStartedAt: DateTime?,
    val reservationExpiresAt: DateTime?
) : Serializable {
    val costValue: String = cost.orEmpty()
    val currencyCodeValue: String = currencyCode.orEmpty()

    /**
     * Case-sensitive match, so any other state value makes both flags false.
     */
    val isPaused: Boolean
        get() {
            return state == "PAUSED"
        }

    val isRunning: Boolean
        get() {
            return state == "RUNNING"
        }
}
