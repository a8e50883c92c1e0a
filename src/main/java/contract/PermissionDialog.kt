package contract

/**
 * The texts of a dialog asking for a permission, and what its positive button does.
 */
data class PermissionDialog(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String,
    val onPositiveButtonClick: () -> Unit,
)
