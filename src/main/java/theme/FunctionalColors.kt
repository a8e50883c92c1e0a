package theme

/**
 * The dashboard's dialog theme.
 */
object FunctionalColors {
    val dialogTheme: Int = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert
}
