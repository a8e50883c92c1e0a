/*
 * Toolbar actions, each with a numeric id and an optional icon.
 */
package ui.navicon

import app.icons.Icon

enum class ToolbarAction(
        private val id: Int,
        val iconType: Icon?
) {
    BACK(0, Icon.ARROW_BACK),
    CLOSE(1, Icon.EXIT),
    NONE(2, null);

    companion object {
        fun fromId(id: Int): ToolbarAction {
            // An unknown id such as 5 falls back to BACK, not NONE.
            return values().firstOrNull { it.id == id } ?: BACK
        }
    }
}
