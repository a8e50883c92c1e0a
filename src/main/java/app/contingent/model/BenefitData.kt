/*
 * Value types for summed unlock and minute totals with an expiring-soon flag, plus single benefit
 * entries; equality and copying come from data classes.
 */
package app.contingent.model

import com.aldenor.shell.model.ContingentSourceType
import org.joda.time.DateTime

/**
 * Benefit info data
 */
data class BenefitData
    (
    val totalUnlocksCount: Int,
    val totalMinutesCount: Int,
    val isExpiringSoon: Boolean
) {
    // One benefit entry: any amount, date or country name may be null, but the source type is
    // always set.
    data class BenefitItem(
        val minutesCount: Int?,
        val unlocksCount: Int?,
        val validUntil: DateTime?,
        val validFrom: DateTime?,
        val sourceType: ContingentSourceType,
        val validityCountryName: String?
    )
}
