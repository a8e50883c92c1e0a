/*
 * String resource ids of the destination search, read as plain Ints.
 */
package app.resources

import com.aldenor.app.R

/** The destination search's texts. */
object ResourceString {
    val destinationSearchLabel: Int = R.string.destination_search_label
    val destinationSelectionError: Int = R.string.destination_selection_error
}
