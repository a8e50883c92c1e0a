/*
 * Turns a list of incentives into one localized sentence. It chooses the resource string by which
 * of the minutes and unlocks incentives are present and whether each value reads as singular or
 * plural.
 */
package app.resources2

import app.result.isPlural
import app.result.isSingular
import app.resources.ResourceIds
import com.aldenor.shell.model.Incentivised

/**
 * A null list, or one with no entry typed exactly "minutes" or "unlocks", yields an empty string.
 * When a type appears more than once, find keeps only the first entry.
 */
internal fun formatIncentives(incentives: List<Incentivised>?, resourceProvider: ResourceProvider): String {
    return incentives?.let {
        val minutesIncentive = incentives.find { it.type == "minutes" }
        val unlocksIncentive = incentives.find { it.type == "unlocks" }
        when {
            // When both are present, the unlocks value is always the first format argument and
            // minutes the second, each passed in its string form.
            unlocksIncentive != null && minutesIncentive != null -> {
                when {
                    // Four resources cover the pairings, and the else branch takes every pairing
                    // not matched above, including plural unlocks with a singular minutes value.
                    // For example, a singular unlocks value with a plural minutes value selects
                    // incentiveUnlockAndMinutes.
                    unlocksIncentive.value.isSingular() && minutesIncentive.value.isSingular() -> {
                        resourceProvider.getStringWithArgs(
                            ResourceIds.incentiveUnlockAndMinute,
                            unlocksIncentive.value.toString(),
                            minutesIncentive.value.toString()
                        )
                    }

                    unlocksIncentive.value.isSingular() && minutesIncentive.value.isPlural() -> {
                        resourceProvider.getStringWithArgs(
                            ResourceIds.incentiveUnlockAndMinutes,
                            unlocksIncentive.value.toString(),
                            minutesIncentive.value.toString()
                        )
                    }

                    unlocksIncentive.value.isPlural() && minutesIncentive.value.isPlural() -> {
                        resourceProvider.getStringWithArgs(
                            ResourceIds.incentiveUnlocksAndMinutes,
                            unlocksIncentive.value.toString(),
                            minutesIncentive.value.toString()
                        )
                    }

                    else -> {
                        resourceProvider.getStringWithArgs(
                            ResourceIds.incentiveUnlocksAndMinute,
                            unlocksIncentive.value.toString(),
                            minutesIncentive.value.toString()
                        )
                    }
                }
            }

            // When only minutes is present, isPlural is not checked here, so any value that is not
            // singular uses the plural resource.
            minutesIncentive != null -> {
                if (minutesIncentive.value.isSingular()) {
                    resourceProvider.getStringWithArgs(
                        ResourceIds.incentiveMinute,
                        minutesIncentive.value.toString()
                    )
                } else {
                    resourceProvider.getStringWithArgs(
                        ResourceIds.incentiveMinutes,
                        minutesIncentive.value.toString()
                    )
                }
            }

            // When only unlocks is present, it follows the same singular-or-else rule as minutes
            // alone.
            unlocksIncentive != null -> {
                if (unlocksIncentive.value.isSingular()) {
                    resourceProvider.getStringWithArgs(
                        ResourceIds.incentiveUnlock,
                        unlocksIncentive.value.toString()
                    )
                } else {
                    resourceProvider.getStringWithArgs(
                        ResourceIds.incentiveUnlocks,
                        unlocksIncentive.value.toString()
                    )
                }
            }

            else -> ""
        }
    } ?: ""
}
