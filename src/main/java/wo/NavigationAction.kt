package wo

/**
 * What the end ride picture's host shows: the camera, the camera permission, or nothing (it closes).
 */
enum class NavigationAction {
    ShowCamera,
    ShowPermission,
    Dismiss,
}
