/*
 * Describes one pass by source id; amounts, dates and per-ride minute cap are optional.
 */
package app.contingent.model

import org.joda.time.DateTime

data class PassData(
    val sourceId: String,
    val unlocksCount: Int?,
    val minutesCount: Int?,
    val validFrom: DateTime?,
    val validUntil: DateTime?,
    val maxMinuteRide: Int?,
)
