package app.article

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import com.aldenor.shell.model.RenewalInterval

/**
 * Exhaustive over RenewalInterval, so a new value fails compilation here until mapped.
 */
fun RenewalInterval.toDisplayText(resourceProvider: ResourceProvider): String = when (this) {
    RenewalInterval.DAILY -> resourceProvider.getString(ResourceIds.renewalDaily)
    RenewalInterval.WEEKLY -> resourceProvider.getString(ResourceIds.renewalWeekly)
    RenewalInterval.BI_WEEKLY -> resourceProvider.getString(ResourceIds.renewalBiWeekly)
    RenewalInterval.MONTHLY -> resourceProvider.getString(ResourceIds.renewalMonthly)
    // Quarterly, yearly and unknown return fixed English text, not resource strings.
    RenewalInterval.QUARTERLY -> "quarter"
    RenewalInterval.YEARLY -> "year"
    RenewalInterval.UNKNOWN -> "unknown"
}
