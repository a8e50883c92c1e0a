package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import rideicons.RideIcons

/**
 * Selecting the entry only invokes dradaLin; it is never complete or flagged for attention.
 */
class DradaLinItem(private val dradaLin: () -> Unit) :
    MenuEntry( ResourceIds.dradaLinTitle, iconId = RideIcons.guide, true, newBadgeVisible = false, isAttentionRequired = false){

    override fun refreshItems(){
        dradaLin()
    }
}
