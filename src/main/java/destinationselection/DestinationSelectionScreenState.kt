/*
 * Holds the screen's loading flag and current content state, both defaulted.
 */
package destinationselection

internal data class DestinationSelectionScreenState(
    val isLoading: Boolean = false,
    val uiState: DestinationSelectionUiState? = null,
)
