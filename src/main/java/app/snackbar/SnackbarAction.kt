package app.snackbar

/**
 * The action button of a notification: its label and what a tap on it does.
 */
data class SnackbarAction(
    val text: String,
    val onActionClick: () -> Unit,
)
