/*
 * Icon and title resource ids for a step, plus a learn-more flag.
 */
package ride.howto

data class HowToStepListItemData(
    val iconId: Int,
    val titleId: Int,
    val hasLearnMore: Boolean = false
)
