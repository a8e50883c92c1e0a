/*
 * Describes one discount pass by source id, with optional value and validity dates.
 */
package app.contingent.model

import org.joda.time.DateTime

data class DiscountPassData(
    val sourceId: String,
    val discountValue: Double?,
    val rideRemaining: Int,
    val rideInitial: Int,
    val validFrom: DateTime?,
    val validUntil: DateTime?
)
