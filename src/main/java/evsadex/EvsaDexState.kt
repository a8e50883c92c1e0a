/*
 * Screen data: displayed address and time, and time-dialog visibility, defaulting to empty and
 * hidden.
 */
package evsadex

data class EvsaDexState(
    val address: String = "",
    val time: String = "",
    val isTimeDialogVisible: Boolean = false
)
