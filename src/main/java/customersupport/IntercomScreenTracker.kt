package customersupport

import io.intercom.android.sdk.Intercom

/**
 * Tells the support chat (Intercom) which screen the rider is on, as an event of the screen's name.
 */
class IntercomScreenTracker : CustomerSupportTracker {
    override fun trackScreen(name: String) = Intercom.client().logEvent(name)
}
