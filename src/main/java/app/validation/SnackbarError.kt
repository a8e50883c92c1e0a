package app.validation

/**
 * An error of the transit card flows (a failure of the transit SDK or of a step around it): its
 * message and how a screen shows it, as a snackbar or inline under its field.
 */
data class SnackbarError(
    val message: String,
    val displayType: DisplayType,
) {
    enum class DisplayType { SNACKBAR, INLINE }
}
