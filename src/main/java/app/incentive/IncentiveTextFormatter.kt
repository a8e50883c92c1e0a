/*
 * Builds the incentive header and footer text: each method formats the incentive list through
 * formatIncentives and passes the result as the argument to a header or footer resource string.
 */
package app.incentive

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.formatIncentives
import com.aldenor.shell.model.Incentivised

class IncentiveTextFormatter(
    private val resourceProvider: ResourceProvider,
) {
    /**
     * Header and footer share the same formatted list and differ only in the resource id used.
     */
    fun formatHeader(incentives: List<Incentivised>): String {
        return resourceProvider.getStringWithArgs(
            ResourceIds.incentivesHeader,
            formatIncentives(incentives, resourceProvider),
        )
    }

    fun formatFooter(incentives: List<Incentivised>): String {
        return resourceProvider.getStringWithArgs(
            ResourceIds.incentivesFooter,
            formatIncentives(incentives, resourceProvider),
        )
    }
}
