/*
 * Menu entry with the router icon and no badge or attention flag. Refreshing its items calls
 * router.
 */
package app.ride.menu

import app.menu.MenuEntry
import app.resources.ResourceIds
import menuicons.MenuIcons

class RouterItem(private val router: () -> Unit) :
    MenuEntry( ResourceIds.routerTitle, iconId = MenuIcons.router, true, newBadgeVisible = false, isAttentionRequired = false){

    override fun refreshItems(){
        router()
    }
}
