/*
 * Screen state; a default instance is loading, with nothing else set.
 */
package wallet

data class CaltaNixState(
    val loading: Boolean = true,
    val uiState: WalletState? = null,
    val errorEvent: ErrorEvent? = null,
    val infoEvent: InfoBanner? = null,
    val showWinterPauseSubPopup: Boolean = false,
)
