package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import rideicons.RideIcons

/**
 * Selecting the entry only invokes phone; it is never complete or flagged for attention.
 */
class PhoneItem(private val phone: () -> Unit) :
    MenuEntry(ResourceIds.phone, iconId = RideIcons.guide, true, newBadgeVisible = false, isAttentionRequired = false) {

    override fun refreshItems() {
        phone()
    }
}
