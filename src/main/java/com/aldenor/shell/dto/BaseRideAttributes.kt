/*
 * Describes the common shape of a ride record as nullable properties, plus the nested vehicle and
 * cost value types that Moshi reads and writes through the adapters below.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

interface BaseRideAttributes {
    val state : String?
    val cost: Cost?
    val startedAt: DateTime?
    val reservationStartedAt: DateTime?
    val reservationExpiresAt: DateTime?
    val endedReason: String?
    val vehicle: Vehicle?
    val rideDurationMin: Int?
    val groupId: String?

    @JsonClass(generateAdapter = true)
    data class Vehicle(val vehicleId: String, val vehicleCode: Int)

    /**
     * Cost requires total but allows tierBalanceUsage to be null, while Total and TierBalance each
     * hold both amount and currency as strings.
     */
    @JsonClass(generateAdapter = true)
    data class Cost(val total: Total, val tierBalanceUsage: TierBalance?) {
        @JsonClass(generateAdapter = true)
        data class Total(val amount: String, val currency: String)

        @JsonClass(generateAdapter = true)
        data class TierBalance(val amount: String, val currency: String)
    }
}
