package localization

import app.resources2.ResourceProvider
import com.aldenor.shell.model.Incentive

/**
 * The incentives as the rider reads them, e.g. "10min" for free minutes; null when there are none.
 */
fun List<Incentive>?.formatIncentives(resourceProvider: ResourceProvider): String? =
    this?.takeIf { it.isNotEmpty() }?.joinToString(", ") { incentive ->
        if (incentive.type == "minutes") "${incentive.value}min" else "${incentive.value} ${incentive.type}"
    }
