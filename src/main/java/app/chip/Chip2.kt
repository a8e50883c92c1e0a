package app.chip

import android.view.View

/**
 * One toggle chip: its text, its id in a group, whether it is checked and enabled, and what a
 * toggle reports.
 */
data class Chip2(
    val text: CharSequence,
    val chipId: Int = View.generateViewId(),
    val checked: Boolean = false,
    val enabled: Boolean = true,
    val onCheckedListener: (Boolean) -> Unit = {},
) {
    val isChecked: Boolean get() = checked
    val isEnabled: Boolean get() = enabled
}
