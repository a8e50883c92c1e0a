/*
 * Names navigation screens, each with the string reported as the analytics "source".
 */
package navigation

enum class NavigationSource(val sourceValue: String) {
    NAVIGATION_PREVIEW("navigation_preview"),
    NAVIGATION_ACTIVE_BOTTOM_SHEET("navigation_active_bottomsheet")
}
