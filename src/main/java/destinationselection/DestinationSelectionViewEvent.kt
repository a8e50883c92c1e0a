/*
 * Events the destination selection screen sends its view model: picking a suggestion or an already
 * selected destination, editing the search query, going back, or asking to retry.
 */
package destinationselection

import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination

/** What the destination screen sends its view model. */
sealed interface DestinationSelectionViewEvent {
    data class SuggestionSelected(val suggestion: SolteTecDestinationSuggestion) : DestinationSelectionViewEvent
    data object Back : DestinationSelectionViewEvent
    data object Retry : DestinationSelectionViewEvent
    /**
     * Carries the tapped selected destination item itself.
     */
    data class SelectedDestinationClicked(val item: SelectedDestination) : DestinationSelectionViewEvent
    data class SearchQueryChanged(val query: String) : DestinationSelectionViewEvent
}
