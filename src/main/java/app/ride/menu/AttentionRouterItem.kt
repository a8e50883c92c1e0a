/*
 * Menu entry that shows the attention flag passed in and calls router whenever its items are
 * refreshed.
 */
package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import rideicons.RideIcons

class AttentionRouterItem(isAttentionRequired: Boolean, private val router: () -> Unit) :
    MenuEntry( ResourceIds.attentionRouterTitle, iconId = RideIcons.attention, true, newBadgeVisible = false,
        isAttentionRequired = isAttentionRequired){

    override fun refreshItems(){
        router()
    }
}
