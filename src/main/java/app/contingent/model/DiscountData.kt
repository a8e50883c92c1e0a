/*
 * Pairs the one active discount with a list of queued discounts, all using the nested item type.
 */
package app.contingent.model

import org.joda.time.DateTime

data class DiscountData(
    val activeDiscount: DiscountItem,
    val queuedDiscounts: List<DiscountItem>
) {
    /**
     * Ride counts are always present; the discount value and both validity dates may be null.
     */
    data class DiscountItem(
        val id: String,  // discount id
        val discountValue: Double?,
        val rideRemaining: Int,
        val rideInitial: Int,
        val validFrom: DateTime?,
        val validUntil: DateTime?,
    )
}
