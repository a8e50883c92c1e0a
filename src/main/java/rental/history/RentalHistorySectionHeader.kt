/*
 * A history list row holding just the label text of a section.
 */
package rental.history

data class RentalHistorySectionHeader(val label: String) : RentalHistoryItem()
