package app.incentive

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.formatIncentives
import com.aldenor.shell.model.Incentivised

internal class IncentiveTextFormatter(
    private val resourceProvider: ResourceProvider,
) {
    /**
     * The same formatted incentive list fills the header string and the footer string; only the
     * resource differs.
     */
    fun formatHeader(incentives: List<Incentivised>): String {
        return resourceProvider.getStringWithArgs(
            resource = ResourceIds.incentivesHeader,
            args = arrayOf(formatIncentives(incentives, resourceProvider)),
        )
    }

    fun formatFooter(incentives: List<Incentivised>): String {
        return resourceProvider.getStringWithArgs(
            resource = ResourceIds.incentivesFooter,
            args = arrayOf(formatIncentives(incentives, resourceProvider)),
        )
    }
}
