/*
 * Screen state; it starts out loading, with no content and no error.
 */
package app.alvara

data class AlvaRaState(
    val loading: Boolean = true,
    val uiState: AlvaRaUiState? = null,
    val errorEvent: SubPassErrorEvent? = null
)
