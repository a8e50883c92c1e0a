/*
 * Pass detail values: unlock and minute counts are required, while end date and discount figures
 * are optional.
 */
package app.contingent.model

import org.joda.time.DateTime

data class PassDetailData (
    val unlocksCount: Int,
    val minutesCount: Int,
    val endDate: DateTime?,
    val discountPercentageAmount: Double?,
    val rideWithDiscountRemaining: Int?
)
