package lifecycle

/** Whether the in-app route navigation is running. */
interface ForegroundMonitor {
    fun isNavigating(): Boolean
}
