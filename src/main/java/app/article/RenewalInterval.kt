/*
 * Turns a RenewalInterval into display text and into a period length in days. Text for daily
 * through monthly comes from the ResourceProvider, while quarterly, yearly and unknown return
 * fixed strings. Neither when has an else branch, so a new interval constant must be added here
 * before it compiles.
 */
package app.article

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import com.aldenor.shell.model.RenewalInterval

fun RenewalInterval.toDisplayText(resourceProvider: ResourceProvider): String = when (this) {
    RenewalInterval.DAILY -> resourceProvider.getString(ResourceIds.renewalDaily)
    RenewalInterval.WEEKLY -> resourceProvider.getString(ResourceIds.renewalWeekly)
    RenewalInterval.BI_WEEKLY -> resourceProvider.getString(ResourceIds.renewalBiWeekly)
    RenewalInterval.MONTHLY -> resourceProvider.getString(ResourceIds.renewalMonthly)
    RenewalInterval.QUARTERLY -> "quarter"
    RenewalInterval.YEARLY -> "year"
    RenewalInterval.UNKNOWN -> "unknown"
}

/**
 * The length of one renewal period in days (0 for an unknown interval).
 */
val RenewalInterval.days: Int
    get() = when (this) {
        RenewalInterval.DAILY -> 1
        RenewalInterval.WEEKLY -> 7
        RenewalInterval.BI_WEEKLY -> 14
        // A month counts as a flat 30 days, so quarterly becomes 90 rather than a calendar span.
        RenewalInterval.MONTHLY -> 30
        RenewalInterval.QUARTERLY -> 90
        RenewalInterval.YEARLY -> 365
        RenewalInterval.UNKNOWN -> 0
    }
