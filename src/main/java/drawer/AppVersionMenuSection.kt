/*
 * Drawer section title with a long-press handler, where null means none.
 */
package drawer

data class AppVersionMenuSection(
    val title: String,
    val onLongClick: (() -> Unit)?,
)
