/*
 * Immutable state for a summary description: a label and an optional action, by default empty,
 * hidden and a no-op.
 */
package app.rating

data class RentalSummaryDescriptionState(
    val label: String = "",
    val isActionVisible: Boolean = false,
    val action: () -> Unit = {}
)
