package customersupport

/**
 * Tells the customer support tool which screen the rider is on (no analytics event).
 */
interface CustomerSupportTracker {
    fun trackScreen(name: String)
}
