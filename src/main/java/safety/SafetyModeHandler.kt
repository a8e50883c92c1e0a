/*
 * Contract exposing availability and dismissal flags and a show call taking a message.
 */
package safety

interface SafetyModeHandler {
    val isAvailable: Boolean
    val isDismissed: Boolean
    fun show(message: String)
}
