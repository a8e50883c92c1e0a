package app.talnotix

/**
 * Data class representing the UI state for the subscription was canceled result screen.
 *
 * @property content An optional text content to display on the screen.
 * @property showFeedbackThanks When true feedback thanks is displayed
 * @property onWalletButtonClick Callback function to be executed when the wallet button is clicked.
 */
data class SubCanceledResulUIState(
    val content: String?,
    val showFeedbackThanks: Boolean,
    val onWalletButtonClick: () -> Unit,
)
