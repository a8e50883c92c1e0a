/*
 * Drawer header with title, subtitle and a click handler.
 */
package drawer

data class HeaderMenuSection(
    val title: String,
    val subtitle: String,
    val onClick: () -> Unit
)
