/*
 * Holds one row's title, body, icon resource and tap action.
 */
package app.dradalin

data class DradaLinData(
    val title: String,
    val body: String,
    val icon: Int,
    val onClick: () -> Unit,
)
