/*
 * Immutable UI state for the email-with-link screen, replaced through copy on each update.
 */
package app.zaltalin

data class EmailWithLinkState(
    val loading: Boolean = false,
    val emailValidationErrorRes: Int? = null,
    val emailErrorRes: Int? = null,
    val email: String = ""
)
