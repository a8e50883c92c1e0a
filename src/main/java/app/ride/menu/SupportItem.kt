package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import rideicons.RideIcons

/**
 * Selecting the entry only invokes support; it is never complete or flagged for attention.
 */
class SupportItem(private val support: () -> Unit) :
    MenuEntry(ResourceIds.support_text, iconId = RideIcons.guide, true, newBadgeVisible = false, isAttentionRequired = false) {

    override fun refreshItems() {
        support()
    }
}
