/*
 * Describes one rental record as it arrives in JSON, with an id, an attributes object and an
 * optional relationships object, and turns it into the app's Rental model. Moshi fills the nested
 * classes through generated adapters. toModel then flattens them, pulling the cost amount and
 * currency out of the nested total and turning the ride minutes into seconds.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Rental
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class RentalDataDTO(
    val id: String,
    val attributes: RentalAttributes,
    val relationships: Relationships?
) {
    /**
     * state and vehicle are non-nullable with no defaults, so the generated adapter rejects a
     * payload where either is missing or null. Every other attribute may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class RentalAttributes(
            val rideDurationMin: Int?,
            val cost: Cost?,
            val state: String,
            val vehicle: Vehicle,
            val startedAt: DateTime?,
            val endedReason: String?,
            val reservationStartedAt: DateTime?,
            val reservationExpiresAt: DateTime?,
    )
    {
        @JsonClass(generateAdapter = true)
        data class Vehicle(
                val vehicleId: String,
                val vehicleCode: Int
        )

        @JsonClass(generateAdapter = true)
        data class Cost(
                val total: Total
        ) {
            @JsonClass(generateAdapter = true)
            data class Total(
                    val amount: String,
                    val currency: String
            )
        }

    }

    /**
     * The whole block may be absent, but when present it must contain an invoice object, whose id
     * may still be null.
     */
    @JsonClass(generateAdapter = true)
    data class Relationships(
            val invoice: Invoice
    ) {
        @JsonClass(generateAdapter = true)
        data class Invoice(
                val id: String?
        )
    }

    // Converts a duration in minutes to seconds; null yields 0.
    private fun Int?.toMinutesOrZero(): Int = if (this != null) this * MINUTE_SECOND_MULTIPLIER else 0

    /**
     * For example, rideDurationMin 12 gives usageTime 720 and a missing duration gives 0. A
     * missing cost leaves both cost and currencyCode null, and the amount is passed on as the
     * unparsed string.
     */
    fun toModel(): Rental = Rental(
            id = id,
            endedReason = attributes.endedReason,
            startedAt = attributes.startedAt,
            cost = attributes.cost?.total?.amount,
            usageTime = attributes.rideDurationMin.toMinutesOrZero(),
            currencyCode = attributes.cost?.total?.currency,
            vehicleCode = attributes.vehicle.vehicleCode,
            vehicleId = attributes.vehicle.vehicleId,
            state = attributes.state,
            reservationStartedAt = attributes.reservationStartedAt,
            reservationExpiresAt = attributes.reservationExpiresAt
    )

    companion object {
        // Seconds per minute, used by toMinutesOrZero.
        const val MINUTE_SECOND_MULTIPLIER: Int = 60
    }
}
