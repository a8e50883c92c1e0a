package styles

/**
 * The style of the app's alert dialogs.
 */
object AlertDialogStyles {
    val Theme_AlertDialog: Int = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
}
