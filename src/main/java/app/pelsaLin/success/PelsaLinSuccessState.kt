/*
 * Screen state: optional formatted texts plus an optional animation trigger.
 */
package app.pelsaLin.success

internal data class PelsaLinSuccessState(
    val uiState: PelsaLinSuccessUiState? = null,
    val event: SuccessEvent? = null
)
