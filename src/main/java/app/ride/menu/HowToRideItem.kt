/*
 * Menu entry with the guide icon and no badge or attention flag. Refreshing its items calls
 * howToRide.
 */
package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import rideicons.RideIcons

class HowToRideItem(private val howToRide: () -> Unit) :
    MenuEntry( ResourceIds.howToRideTitle, iconId = RideIcons.guide, true, newBadgeVisible = false, isAttentionRequired = false){

    override fun refreshItems(){
        howToRide()
    }
}
