/*
 * Lists the content variants the screen can show: search suggestions, past destinations, a failed
 * or empty search, and an initial state; the first three keep the query text.
 */
package destinationselection

import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination

internal sealed class DestinationSelectionUiState {

    data class Search(
        val items: List<SolteTecDestinationSuggestion> = emptyList(),
        val searchQuery: String,
    ) : DestinationSelectionUiState()

    data class SearchHistory(
        val items: List<SolteTecSelectedDestination.SelectedDestination>,
        val searchQuery: String,
    ) : DestinationSelectionUiState()

    data class Error(val searchQuery: String) : DestinationSelectionUiState()

    data object Initial : DestinationSelectionUiState()
}
