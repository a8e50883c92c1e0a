package app.talnotix

/**
 * Data class representing the state of the subcaneled result screen.
 *
 * @property uiState The UI state to be displayed. If null, indicates the data is still loading.
 */
data class SubCanceledResultState(
    val uiState: SubCanceledResulUIState? = null,
)
