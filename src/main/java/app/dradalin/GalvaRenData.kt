/*
 * Holds visibility, title, body and switch state, each with a default value.
 */
package app.dradalin

data class GalvaRenData(
    val isVisible: Boolean = false,
    val title: String = "",
    val body: String = "",
    val switchStatus: Boolean = false,
)
